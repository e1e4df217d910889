/*
 * Describes ListPanel to the JavaBeans Introspector: which properties and methods a builder tool
 * should expose, and that it has no events. getPropertyDescriptors and getMethodDescriptors
 * collect descriptors from one helper per member, and getAdditionalBeanInfo adds the introspected
 * description of ListPanel's superclass. Each helper looks its member up by exact signature and
 * falls back to findMethod by name and argument count. It then builds a descriptor with named
 * parameters if it can, or a plain one if not, and returns null after any remaining failure.
 * Classes named by string are resolved once through classForName and kept in static fields.
 */
package cck.beans;

import java.awt.ComponentOrientation;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for ListPanel bean.
 */
public class ListPanelBeanInfo extends SimpleBeanInfo {
    /**
     * Class objects resolved by name on first use and kept for later calls; each is filled by the
     * conditional-assignment expression in the helper that needs it.
     */
    private static java.lang.Class componentOrientationClass;
    private static java.lang.Class listPanelClass;
    private static java.lang.Class stringArrayClass;
    private static java.lang.Class mouseEventClass;
    private static java.lang.Class localVariableGenClass;
    private static java.lang.Class listSelectionEventClass;
    
    /**
     * Follows the pattern shared by every method-descriptor helper: an exact getMethod lookup, a
     * fallback to findMethod, then a descriptor with an empty parameter list because the method
     * takes no arguments, or a plain descriptor if that fails.
     */
    public MethodDescriptor addVariableMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		java.lang.Class[] args = {};
		// An empty args array matches only a public no-argument method; otherwise getMethod throws
		// NoSuchMethodException, which sends control to findMethod.
		method = getBeanClass().getMethod("addVariable", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		// findMethod returns null when nothing matches; the MethodDescriptor constructors below
		// then throw on the null method, so both fail and the outer catch leaves methodDesc null
		// for the caller.
		method = findMethod(getBeanClass(), "addVariable", 0);
	    }
	    try {
		ParameterDescriptor p[] = {};
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }

 
    /**
     * Method componentOrientationPropertyDescriptor.
     * @return PropertyDescriptor
     */
    public PropertyDescriptor componentOrientationPropertyDescriptor() {
	// Builds a read/write descriptor from getComponentOrientation and setComponentOrientation.
	PropertyDescriptor propDesc = null;
	try {
	    try {
		java.lang.reflect.Method readMethod = null;
		try {
		    java.lang.Class[] args = {};
		    readMethod = getBeanClass().getMethod("getComponentOrientation", args);
		}
		catch (Throwable exc) {
		    handleException(exc);
		    readMethod = findMethod(getBeanClass(), "getComponentOrientation", 0);
		}
		java.lang.reflect.Method writeMethod = null;
		try {
		    // The setter is first looked up by its exact parameter type; if that fails, findMethod
		    // accepts any one-argument method of that name.
		    java.lang.Class[] args = { (componentOrientationClass != null) ? componentOrientationClass : (componentOrientationClass = classForName("java.awt.ComponentOrientation")) };
		    writeMethod = getBeanClass().getMethod("setComponentOrientation", args);
		}
		catch (Throwable exc) {
		    handleException(exc);
		    writeMethod = findMethod(getBeanClass(), "setComponentOrientation", 1);
		}
		// The descriptor built here is then given an enumerationValues list of triples, each a
		// display name, the ComponentOrientation constant and the Java source expression for it,
		// so a property editor can offer exactly these three choices.
		propDesc = new PropertyDescriptor("componentOrientation", readMethod, writeMethod);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		// This fallback constructor derives the getter and setter from the property name by the
		// get/set naming rule and throws if either is missing; that throw is caught by the outer
		// handler.
		propDesc = new PropertyDescriptor("componentOrientation", getBeanClass());
	    }
	    // --- Set Enumeration values on PropertyDescriptor
	    propDesc.setValue("enumerationValues", new Object[] { "UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT", });
	}
	catch (Throwable exc) {
	    // Any failure that reaches this point, including one from the fallback constructor, makes
	    // the method return null.
	    handleException(exc);
	}
	return propDesc;
    }

 
    /**
     * Method edit_int_booleanMethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor edit_int_booleanMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		// The int and boolean parameter types must match exactly; the display names index and show
		// label the two arguments in a builder tool.
		java.lang.Class[] args = { int.class, boolean.class };
		method = getBeanClass().getMethod("edit", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		// The fallback takes the first public two-argument method of that name, whatever its
		// parameter types.
		method = findMethod(getBeanClass(), "edit", 2);
	    }
	    try {
		ParameterDescriptor p[] = new ParameterDescriptor[2];
		p[0] = new ParameterDescriptor();
		p[0].setName("arg1");
		p[0].setDisplayName("index");
		p[1] = new ParameterDescriptor();
		p[1].setName("arg2");
		p[1].setDisplayName("show");
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }

    /**
     * Method edit_intMethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor edit_intMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		java.lang.Class[] args = { int.class };
		// Same lookup as the two-argument variant but with one int parameter; the findMethod
		// fallback with count 1 may return any one-argument method of that name.
		method = getBeanClass().getMethod("edit", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		method = findMethod(getBeanClass(), "edit", 1);
	    }
	    try {
		ParameterDescriptor p[] = new ParameterDescriptor[1];
		p[0] = new ParameterDescriptor();
		p[0].setName("arg1");
		p[0].setDisplayName("index");
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }

    /**
     * Scans all public methods, inherited ones included, and returns the first whose name and
     * parameter count match; getMethods returns methods in no fixed order, so among several
     * overloads with the same count the result is not fixed. Returns null on no match or on any
     * error, including a null beanClass.
     */
    public static java.lang.reflect.Method findMethod(java.lang.Class beanClass, String methodName, int argCount) {
	try {
	    java.lang.reflect.Method[] methods = beanClass.getMethods();
	    for (int i = 0; i < methods.length; i++) {
		java.lang.reflect.Method method = methods[i];
		if (method.getParameterTypes().length == argCount) {
		    if (method.getName().equals(methodName))
			return method;
		}
	    }
	    return null;
	} catch (Throwable exc) {
	    return null;
	}
    }
    
    /**
     * Supplies the superclass's introspected BeanInfo so that properties and methods declared
     * above ListPanel are merged with the ones listed here; returns null when the superclass
     * cannot be obtained or introspected.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo info = null;
	java.lang.Class superClass = null;
	try {
	    superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	}
	catch (Throwable exc) {
	    return null;
	}
	try {
	    info = Introspector.getBeanInfo(superClass);
	}
	catch (IntrospectionException exc) {
	    info = null;
	}
	if (info != null) {
	    BeanInfo[] addInfo = { info };
	    return addInfo;
	}
	
	return null;
    }

    /**
     * Resolves ListPanel by name the first time and reuses the cached Class afterwards; every
     * helper calls this for its lookups.
     */
    public static java.lang.Class getBeanClass() {
	return (listPanelClass != null) ? listPanelClass : (listPanelClass = classForName("cck.beans.ListPanel"));
    }

    public static String getBeanClassName() {
	return "cck.beans.ListPanel";
    }

    
    /**
     * This method returns the BeanDescriptor for ListPanel
     *
     * @return BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor beanDescriptor = null;
	try {
	    // Uses the same cached Class as getBeanClass; any failure is caught and null is returned.
	    beanDescriptor = new BeanDescriptor(( listPanelClass != null) ? listPanelClass : ( listPanelClass = classForName("cck.beans.ListPanel")));
	} catch (Throwable exc) {
        }
	return beanDescriptor;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
	try {
	    // A non-null empty array tells the Introspector this bean has no event sets, instead of
	    // letting it discover events automatically as a null result would.
	    EventSetDescriptor eventSets[] = { };
	    return eventSets;
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return null;
    }
    
    public MethodDescriptor[] getMethodDescriptors() {
	try {
	    // Each element comes from its own helper; because the helpers catch their own errors, a
	    // helper that fails puts a null into the array rather than aborting the list.
	    MethodDescriptor methods[] = {
		addVariableMethodDescriptor(), 
		edit_int_booleanMethodDescriptor(), 
		edit_intMethodDescriptor(), 
		getTableMethodDescriptor(), 
		getTreeNodeMethodDescriptor(), 
		main_javalangString__MethodDescriptor(), 
		table_MouseClicked_javaawteventMouseEventMethodDescriptor(), 
		update_orgapachebcelgenericLocalVariableGenMethodDescriptor(), 
		valueChanged_javaxswingeventListSelectionEventMethodDescriptor() };
	    return methods;
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return null;
    }

    
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // Lists three properties; table and treeNode are read-only because their helpers pass a
	    // null write method.
	    PropertyDescriptor properties[] = {
		componentOrientationPropertyDescriptor(), 
		tablePropertyDescriptor(), 
		treeNodePropertyDescriptor() };
	    return properties;
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return null;
    }

 
    /**
     * Method getTableMethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor getTableMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		java.lang.Class[] args = {};
		// No-argument lookup of the public getTable accessor, the same method
		// tablePropertyDescriptor uses as its read method.
		method = getBeanClass().getMethod("getTable", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		method = findMethod(getBeanClass(), "getTable", 0);
	    }
	    try {
		ParameterDescriptor p[] = {};
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }

 
    /**
     * Method getTreeNodeMethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor getTreeNodeMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		java.lang.Class[] args = {};
		// Mirrors getTableMethodDescriptor for getTreeNode, whose base implementation returns
		// null.
		method = getBeanClass().getMethod("getTreeNode", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		method = findMethod(getBeanClass(), "getTreeNode", 0);
	    }
	    try {
		ParameterDescriptor p[] = {};
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }

    /**
     * Empty body, so every failure routed here is dropped and the calling helper carries on with
     * its fallback.
     */
    private void handleException(Throwable exception) {
    }

 
    /**
     * Method main_javalangString__MethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		// [Ljava.lang.String; is the JVM name of String[], so this lookup targets main(String[]);
		// the parameter is shown as args.
		java.lang.Class[] args = { (stringArrayClass != null) ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
		method = getBeanClass().getMethod("main", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		method = findMethod(getBeanClass(), "main", 1);
	    }
	    try {
		ParameterDescriptor p[] = new ParameterDescriptor[1];
		p[0] = new ParameterDescriptor();
		p[0].setName("arg1");
		p[0].setDisplayName("args");
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }


 
    /**
     * Method table_MouseClicked_javaawteventMouseEventMethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor table_MouseClicked_javaawteventMouseEventMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		// Resolves MouseEvent by name into mouseEventClass on first use, then looks up the public
		// table_MouseClicked(MouseEvent) handler.
		java.lang.Class[] args = { (mouseEventClass != null) ? mouseEventClass : (mouseEventClass = classForName("java.awt.event.MouseEvent")) };
		method = getBeanClass().getMethod("table_MouseClicked", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		method = findMethod(getBeanClass(), "table_MouseClicked", 1);
	    }
	    try {
		ParameterDescriptor p[] = new ParameterDescriptor[1];
		p[0] = new ParameterDescriptor();
		p[0].setName("arg1");
		p[0].setDisplayName("e");
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }
    
    /**
     * Method tablePropertyDescriptor.
     * @return PropertyDescriptor
     */
    public PropertyDescriptor tablePropertyDescriptor() {
	PropertyDescriptor propDesc = null;
	try {
	    try {
		java.lang.reflect.Method readMethod = null;
		try {
		    java.lang.Class[] args = {};
		    readMethod = getBeanClass().getMethod("getTable", args);
		}
		catch (Throwable exc) {
		    handleException(exc);
		    readMethod = findMethod(getBeanClass(), "getTable", 0);
		}
		// Read-only property: only the getter is looked up and the write method stays null.
		java.lang.reflect.Method writeMethod = null;
		propDesc = new PropertyDescriptor("table", readMethod, writeMethod);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		// This fallback requires both getTable and setTable by naming convention and throws if the
		// setter is missing, in which case the outer catch leaves the result null.
		propDesc = new PropertyDescriptor("table", getBeanClass());
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return propDesc;
    }
    
    /**
     * Method treeNodePropertyDescriptor.
     * @return PropertyDescriptor
     */
    public PropertyDescriptor treeNodePropertyDescriptor() {
	PropertyDescriptor propDesc = null;
	try {
	    try {
		java.lang.reflect.Method readMethod = null;
		try {
		    java.lang.Class[] args = {};
		    readMethod = getBeanClass().getMethod("getTreeNode", args);
		}
		catch (Throwable exc) {
		    handleException(exc);
		    readMethod = findMethod(getBeanClass(), "getTreeNode", 0);
		}
		java.lang.reflect.Method writeMethod = null;
		// Same read-only construction as tablePropertyDescriptor, with getTreeNode as the read
		// method.
		propDesc = new PropertyDescriptor("treeNode", readMethod, writeMethod);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		propDesc = new PropertyDescriptor("treeNode", getBeanClass());
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return propDesc;
    }
    
 
    /**
     * Method update_orgapachebcelgenericLocalVariableGenMethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor update_orgapachebcelgenericLocalVariableGenMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		// The parameter type is resolved from org.apache.bcel.generic.LocalVariableGen; if that
		// class is not on the classpath, classForName throws NoClassDefFoundError, the field stays
		// null so the next call tries again, and the catch falls back to findMethod for any
		// one-argument update.
		java.lang.Class[] args = { (localVariableGenClass != null) ? localVariableGenClass : (localVariableGenClass = classForName("org.apache.bcel.generic.LocalVariableGen")) };
		method = getBeanClass().getMethod("update", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		method = findMethod(getBeanClass(), "update", 1);
	    }
	    try {
		ParameterDescriptor p[] = new ParameterDescriptor[1];
		p[0] = new ParameterDescriptor();
		p[0].setName("arg1");
		p[0].setDisplayName("lv");
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }

 
    /**
     * Method valueChanged_javaxswingeventListSelectionEventMethodDescriptor.
     * @return MethodDescriptor
     */
    public MethodDescriptor valueChanged_javaxswingeventListSelectionEventMethodDescriptor() {
	MethodDescriptor methodDesc = null;
	try {
	    java.lang.reflect.Method method = null;
	    try {
		// Looks up the ListSelectionListener callback valueChanged(ListSelectionEvent), with its
		// argument shown as e.
		java.lang.Class[] args = { (listSelectionEventClass != null) ? listSelectionEventClass : (listSelectionEventClass = classForName("javax.swing.event.ListSelectionEvent")) };
		method = getBeanClass().getMethod("valueChanged", args);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		method = findMethod(getBeanClass(), "valueChanged", 1);
	    }
	    try {
		ParameterDescriptor p[] = new ParameterDescriptor[1];
		p[0] = new ParameterDescriptor();
		p[0].setName("arg1");
		p[0].setDisplayName("e");
		methodDesc = new MethodDescriptor(method, p);
	    }
	    catch (Throwable exc) {
		handleException(exc);
		methodDesc = new MethodDescriptor(method);
	    }
	}
	catch (Throwable exc) {
	    handleException(exc);
	}
	return methodDesc;
    }

 
    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError with the same message,
     * so callers need no throws clause; every helper here catches Throwable and so still traps it.
     */
    static java.lang.Class classForName(String className) {
	try {
	    return java.lang.Class.forName(className);
	} catch (ClassNotFoundException exc) {
	    throw new NoClassDefFoundError(exc.getMessage());
	}
    }
}
