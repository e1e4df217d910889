/*
 * Describes the cck.beans.Parameters bean to the java.beans Introspector: the properties it
 * exposes, the public methods it offers with display names for their arguments, the fact that it
 * reports no event sets, and the superclass BeanInfo to merge in. getPropertyDescriptors and
 * getMethodDescriptors each build an array by calling one builder per member. Every builder
 * resolves its member by reflection against getBeanClass, first by exact signature and then by
 * name and argument count through findMethod. Argument and bean Class objects are loaded on first
 * use through loadClass and kept in static fields that all builders share. Failures go to
 * handleException and become a fallback descriptor or a null result instead of an exception from
 * the builder, so callers must allow null array elements.
 */
package cck.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * The Introspector pairs this class with the bean because its name is the bean class name plus the
 * BeanInfo suffix, in the same package; SimpleBeanInfo supplies the defaults for anything not
 * overridden here, such as icons.
 */
public class ParametersBeanInfo extends SimpleBeanInfo {
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>addParameter</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#addParameter(java.lang.String, java.lang.String)
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor addParameter_javalangString_javalangStringMethodDescriptor() 
    {
        // Stays null when every attempt below fails, so getMethodDescriptors can receive a null
        // element from this builder.
        MethodDescriptor md = null;
        // Method descriptor for Parameters.addParameter(java.lang.String, java.lang.String)
        try 
        {
            Method method = null;
            try 
            {
                // Both arguments are String: the first ternary loads and caches stringClass, and
                // the second then reuses it. The two-element array makes getMethod demand exactly
                // addParameter(String, String).
                Class argsTypes[] = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), 
                        (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) 
                    };
                // getMethod sees only public methods, declared or inherited, and throws
                // NoSuchMethodException when this exact signature is absent.
                method = getBeanClass().getMethod("addParameter", argsTypes);
            }
            catch (Throwable ht1) 
            { 
                handleException(ht1); 
                // If the exact lookup failed, any public two-argument addParameter is taken
                // instead, which may be an overload with other argument types; method stays null
                // when none exists.
                method = findMethod(getBeanClass(), "addParameter", 2);
            }
            
            try 
            {
                // The names arg1 and arg2 follow argument position, while the display names type
                // and name are what a builder tool shows. The array below must list them in the
                // method's parameter order.
                ParameterDescriptor paramDescriptors0 = new ParameterDescriptor();
                paramDescriptors0.setName("arg1");
                paramDescriptors0.setDisplayName("type");
                ParameterDescriptor paramDescriptors1 = new ParameterDescriptor();
                paramDescriptors1.setName("arg2");
                paramDescriptors1.setDisplayName("name");
                ParameterDescriptor[] paramDescriptors = { paramDescriptors0, paramDescriptors1 };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) 
            { 
                handleException(t); 
                // Falls back to a descriptor without parameter details; any throw from this
                // constructor reaches the outer catch and leaves md null.
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return md;
    }
    
    /**
     * <p>
     * This method returns a PropertyDescriptor for the bean's <code>add</code> property.
     * An array of property descriptors is composed from the return values of the
     * helper methods for all of the bean's properties.
     * </p>
     * @see #getPropertyDescriptors()
     * @see cck.beans.Parameters#getAdd()
     */
    @SuppressWarnings("unchecked")
    public PropertyDescriptor addPropertyDescriptor() 
    {
        PropertyDescriptor pd = null;
        try 
        {
            try 
            {
                Method getter = null;
                try 
                {
                    getter = getBeanClass().getMethod("getAdd", new Class[0]);
                }
                catch (Throwable ht1) { 
                    handleException(ht1); 
                    getter = findMethod(getBeanClass(), "getAdd", 0);
                }
                // Passing null as the write method makes add a read-only property to the
                // Introspector.
                pd = new PropertyDescriptor("add", getter, null);
            }
            catch (Throwable t) {
                handleException(t); 
                // This constructor finds the accessors by naming convention and needs both a
                // getter and a setter on the bean class. If it also throws, pd stays null,
                // setBound below throws NullPointerException, and the outer catch returns null.
                pd = new PropertyDescriptor("add", getBeanClass());
            }   
            // Runs on both the main and the fallback path, telling tools that changes to add are
            // reported as PropertyChangeEvents.
            pd.setBound(true);
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return pd;
    }
    
    /**
     * <p>
     * This method returns a PropertyDescriptor for the bean's <code>componentOrientation</code> property.
     * An array of property descriptors is composed from the return values of the
     * helper methods for all of the bean's properties.
     * </p>
     * @see #getPropertyDescriptors()
     * @see cck.beans.Parameters#getComponentOrientation()
     * @see cck.beans.Parameters#setComponentOrientation(java.awt.ComponentOrientation)
     */
    @SuppressWarnings("unchecked")
    public PropertyDescriptor componentOrientationPropertyDescriptor() 
    {
        PropertyDescriptor pd = null;
        try 
        {
            try 
            {
                Method getter = null;
                Method setter = null;
                try 
                {
                    // Same exact-then-fallback lookup as the other getters, here for the
                    // no-argument getComponentOrientation.
                    getter = getBeanClass().getMethod("getComponentOrientation", new Class[0]);
                }
                catch (Throwable ht1) { 
                    handleException(ht1); 
                    getter = findMethod(getBeanClass(), "getComponentOrientation", 0);
                }
                try 
                {
                    // The setter must take exactly java.awt.ComponentOrientation; that Class is
                    // cached in componentOrientationClass after its first load.
                    Class argsTypes[] = new Class[] {
                        (componentOrientationClass != null ? componentOrientationClass : (componentOrientationClass = loadClass("java.awt.ComponentOrientation"))) 
                        };
                    setter = getBeanClass().getMethod("setComponentOrientation", argsTypes);
                }
                catch (Throwable ht1) { 
                    handleException(ht1); 
                    // Fallback takes the first public one-argument setComponentOrientation that
                    // getMethods lists.
                    setter = findMethod(getBeanClass(), "setComponentOrientation", 1);
                }
                // With both accessors resolved, componentOrientation is read-write, unlike the
                // other four properties here, which have getters only.
                pd = new PropertyDescriptor("componentOrientation", getter, setter);
            }
            catch (Throwable t) {
                handleException(t); 
                pd = new PropertyDescriptor("componentOrientation", getBeanClass());
            }   
            // The enumerationValues attribute is read in triples of display name, value and the
            // Java expression for that value, so a property editor can offer the three
            // ComponentOrientation constants as a choice. For example, picking LEFT_TO_RIGHT
            // yields the ComponentOrientation.LEFT_TO_RIGHT object and its expression string. If
            // pd is null here, the NullPointerException goes to the outer catch.
            pd.setValue("enumerationValues", 
                        new Object[] {
                            "UNKNOWN", java.awt.ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN", 
                            "LEFT_TO_RIGHT", java.awt.ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT", 
                            "RIGHT_TO_LEFT", java.awt.ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT"
                        });
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return pd;
    }
    
    /**
     * <p>
     * This utility method can be used to find a particular method on a class.
     * </p>
     */
    @SuppressWarnings("unchecked")
    public static Method findMethod(Class targetClass,
                                    String methodName,
                                    int numParams) {
        // Returns the first public method, declared or inherited, whose argument count equals
        // numParams and whose name equals methodName. It returns null if nothing matches or if
        // getMethods throws, for instance when targetClass is null.
        Method method = null;
        try {
            Method[] methodList = targetClass.getMethods();
            for (int i = 0; i < methodList.length; i++) {
                // The argument count is checked before the name. Parameter types are ignored, so
                // among overloads with the same count the one getMethods lists first wins, and
                // getMethods gives no fixed order.
                if (methodList[i].getParameterTypes().length != numParams) {
                    continue;
                }
                if (methodList[i].getName().equals(methodName)) {
                    method = methodList[i];
                    break;
                }
            }
        } catch (Throwable t) {
        }
        return method;
    }
    
    /**
     * <p>
     * This method returns an array of BeanInfo objects that describe this bean's
     * superclass.  You can use this method to tell the introspector
     * about the properties, methods, and events of a superclass.
     * </p>
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superClass = null ;
        BeanInfo superBeanInfo = null ;
        
        try {
            // The bean class is read back from getBeanDescriptor; if that returned null, this
            // dereference throws and the method reports no additional BeanInfo.
            superClass = getBeanDescriptor().getBeanClass().getSuperclass();
        }
        catch (Throwable t) {
            return null ;
        }
        try {
            // The Introspector builds and caches BeanInfo for the superclass, so inherited
            // properties and methods join this bean's description. An IntrospectionException means
            // nothing is added.
            superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
        } catch (java.beans.IntrospectionException ie) {
            superBeanInfo = null ;
        }
        // Only a non-null superclass BeanInfo is wrapped in a one-element array; otherwise null
        // tells the Introspector there is nothing extra to merge.
        if (superBeanInfo != null) {
            BeanInfo superBeanInfoArray[] = { superBeanInfo };
            return superBeanInfoArray;
        }
        return null;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>getAdd</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#getAdd()
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor getAddMethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.getAdd()
        try 
        {
            Method method = null;
            try 
            {
                // The empty argument array limits the lookup to the no-argument getAdd.
                Class argsTypes[] = new Class[] {
                    };
                method = getBeanClass().getMethod("getAdd", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                method = findMethod(getBeanClass(), "getAdd", 0);
            }
            
            try 
            {
                // An empty ParameterDescriptor array states that the method takes no arguments,
                // which is not the same as giving no parameter information.
                ParameterDescriptor[] paramDescriptors = { };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return md;
    }
    
    public static Class getBeanClass() {
        // Loads cck.beans.Parameters on the first call and caches it in parametersClass, the same
        // field getBeanDescriptor fills. A missing class surfaces as NoClassDefFoundError from
        // loadClass, which every builder catches as a Throwable.
        return (parametersClass != null ? parametersClass : (parametersClass = loadClass("cck.beans.Parameters")));
    }
    
    public static String getBeanClassName() {
        // Must name the same class as the literal in getBeanClass: getBeanDescriptor loads through
        // this name while the builders load through that literal, and both store into
        // parametersClass.
        return "cck.beans.Parameters";
    }
    
    /**
     * <p>
     * This method returns the global bean descriptor that can be used to
     * control general information global to the bean.
     * </p>
     */
    @SuppressWarnings("unchecked")
    public BeanDescriptor getBeanDescriptor() 
    {
        BeanDescriptor bd = null;
        try 
        {
            // Any failure, including NoClassDefFoundError from loadClass, is swallowed and leaves
            // bd null; getAdditionalBeanInfo then returns null.
            bd = new BeanDescriptor(parametersClass != null ? parametersClass : (parametersClass = loadClass(getBeanClassName())));
        }
        catch (Throwable t) {};
        return bd;
    }
    
    /**
     * <p>
     * This method returns an array of EventSetDescriptors.  Since this
     * bean sends no events, this method builds an empty array.
     * </p>
     * @see #getEventSetDescriptors()
     */
    @SuppressWarnings("unchecked")
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // The default in SimpleBeanInfo returns null, which asks the Introspector to find
            // events by reflection. An empty array instead declares that the bean has no event
            // sets.
            EventSetDescriptor eventSets[] =  new EventSetDescriptor[] 
                { 
                };
            return eventSets;
        } 
        catch (Throwable t) {
            handleException(t); 
        }
        return null;
    }
    
    /**
     * <p>
     * This method returns an array of MethodDescriptors based on the methods on our bean.
     * The array is composed from the method descriptors for all of the bean's methods.
     * </p>
     * @see #addParameter_javalangString_javalangStringMethodDescriptor()
     * @see #getAddMethodDescriptor()
     * @see #getNamesMethodDescriptor()
     * @see #getRemoveMethodDescriptor()
     * @see #getTypesMethodDescriptor()
     * @see #init_orgapachebcelgenericType__MethodDescriptor()
     * @see #main_javalangString__MethodDescriptor()
     * @see #moveDown_int__MethodDescriptor()
     * @see #moveUp_int__MethodDescriptor()
     * @see #valueChanged_javaxswingeventListSelectionEventMethodDescriptor()
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor[] getMethodDescriptors () {
        try {
            // Tools see the methods in this order. A builder that failed contributes a null
            // element, because each builder catches its own failures instead of throwing.
            MethodDescriptor methodDescriptor[] = new MethodDescriptor[] 
                { 
                    addParameter_javalangString_javalangStringMethodDescriptor(), 
                    getAddMethodDescriptor(), 
                    getNamesMethodDescriptor(), 
                    getRemoveMethodDescriptor(), 
                    getTypesMethodDescriptor(), 
                    init_orgapachebcelgenericType__MethodDescriptor(), 
                    main_javalangString__MethodDescriptor(), 
                    moveDown_int__MethodDescriptor(), 
                    moveUp_int__MethodDescriptor(), 
                    valueChanged_javaxswingeventListSelectionEventMethodDescriptor()
                };
            return methodDescriptor;
        } catch (Throwable t) {
            handleException(t) ;
        }
        return null ;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>getNames</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#getNames()
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor getNamesMethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.getNames()
        try 
        {
            Method method = null;
            try 
            {
                Class argsTypes[] = new Class[] {
                    };
                // Same exact-then-fallback pattern as getAddMethodDescriptor; getNames is also the
                // read method of the names property.
                method = getBeanClass().getMethod("getNames", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                method = findMethod(getBeanClass(), "getNames", 0);
            }
            
            try 
            {
                ParameterDescriptor[] paramDescriptors = { };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return md;
    }
    
    /**
     * <p>
     * This method returns an array of PropertyDescriptors based on the properties
     * on our bean.  An array of property descriptors is composed from the
     * return values of the helper methods for all of the bean's properties.
     * </p>
     * @see #addPropertyDescriptor()
     * @see #componentOrientationPropertyDescriptor()
     * @see #namesPropertyDescriptor()
     * @see #removePropertyDescriptor()
     * @see #typesPropertyDescriptor()
     */
    @SuppressWarnings("unchecked")
    public PropertyDescriptor[] getPropertyDescriptors () {
        try {
            // Five properties: add, names, remove and types come from getters only, while
            // componentOrientation also has a setter. Any element is null when its builder failed.
            PropertyDescriptor properties[] = new PropertyDescriptor[] 
                { 
                    addPropertyDescriptor(), 
                    componentOrientationPropertyDescriptor(), 
                    namesPropertyDescriptor(), 
                    removePropertyDescriptor(), 
                    typesPropertyDescriptor()
                };
            return properties;
        } catch (Throwable t) {
            handleException(t) ;
        }
        return null ;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>getRemove</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#getRemove()
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor getRemoveMethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.getRemove()
        try 
        {
            Method method = null;
            try 
            {
                Class argsTypes[] = new Class[] {
                    };
                // getRemove is also the read method of the remove property; only the no-argument
                // form is matched.
                method = getBeanClass().getMethod("getRemove", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                method = findMethod(getBeanClass(), "getRemove", 0);
            }
            
            try 
            {
                ParameterDescriptor[] paramDescriptors = { };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return md;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>getTypes</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#getTypes()
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor getTypesMethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.getTypes()
        try 
        {
            Method method = null;
            try 
            {
                Class argsTypes[] = new Class[] {
                    };
                // getTypes is also the read method of the types property; only the no-argument
                // form is matched.
                method = getBeanClass().getMethod("getTypes", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                method = findMethod(getBeanClass(), "getTypes", 0);
            }
            
            try 
            {
                ParameterDescriptor[] paramDescriptors = { };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }
        return md;
    }
    
    /**
     * <p>
     * This method currently handles exception doing nothing.
     * </p>
     */
    private void handleException(Throwable t) {
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>init</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#init(org.apache.bcel.generic.Type[])
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor init_orgapachebcelgenericType__MethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.init(org.apache.bcel.generic.Type[])
        try 
        {
            Method method = null;
            try 
            {
                // "[Lorg.apache.bcel.generic.Type;" is the Class.forName name for an array of that
                // Type class, so init is matched with a Type[] argument. If that class cannot be
                // loaded, loadClass throws NoClassDefFoundError and the lookup falls back to
                // findMethod.
                Class argsTypes[] = new Class[] {
                    (typeArrayClass != null ? typeArrayClass : (typeArrayClass = loadClass("[Lorg.apache.bcel.generic.Type;"))) 
                };
                method = getBeanClass().getMethod("init", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                // Falls back to any public one-argument init, whatever its argument type.
                method = findMethod(getBeanClass(), "init", 1);
            }
            
            try 
            {
                ParameterDescriptor paramDescriptors0 = new ParameterDescriptor();
                paramDescriptors0.setName("arg1");
                paramDescriptors0.setDisplayName("types");
                ParameterDescriptor[] paramDescriptors = { paramDescriptors0 };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return md;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>main</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#main(java.lang.String[])
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor main_javalangString__MethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.main(java.lang.String[])
        try 
        {
            Method method = null;
            try 
            {
                // "[Ljava.lang.String;" is the Class.forName name for String[], matching the
                // standard main(String[]) signature.
                Class argsTypes[] = new Class[] {
                    (stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))) 
                };
                method = getBeanClass().getMethod("main", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                method = findMethod(getBeanClass(), "main", 1);
            }
            
            try 
            {
                ParameterDescriptor paramDescriptors0 = new ParameterDescriptor();
                paramDescriptors0.setName("arg1");
                // args is the display name shown for the single String[] argument.
                paramDescriptors0.setDisplayName("args");
                ParameterDescriptor[] paramDescriptors = { paramDescriptors0 };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }
        return md;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>moveDown</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#moveDown(int[])
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor moveDown_int__MethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.moveDown(int[])
        try 
        {
            Method method = null;
            try 
            {
                // "[I" is the Class.forName name for int[]; the Class is cached in intArrayClass
                // and shared with the moveUp builder.
                Class argsTypes[] = new Class[] {
                    (intArrayClass != null ? intArrayClass : (intArrayClass = loadClass("[I"))) 
                };
                method = getBeanClass().getMethod("moveDown", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                method = findMethod(getBeanClass(), "moveDown", 1);
            }
            
            try 
            {
                ParameterDescriptor paramDescriptors0 = new ParameterDescriptor();
                paramDescriptors0.setName("arg1");
                // rows is the display name tools show for the single int[] argument.
                paramDescriptors0.setDisplayName("rows");
                ParameterDescriptor[] paramDescriptors = { paramDescriptors0 };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }
        return md;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>moveUp</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#moveUp(int[])
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor moveUp_int__MethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.moveUp(int[])
        try 
        {
            Method method = null;
            try 
            {
                // Reuses the int[] Class cached by the moveDown builder if that ran first, and
                // loads it otherwise.
                Class argsTypes[] = new Class[] {
                    (intArrayClass != null ? intArrayClass : (intArrayClass = loadClass("[I")))
                };
                method = getBeanClass().getMethod("moveUp", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                method = findMethod(getBeanClass(), "moveUp", 1);
            }
            
            try 
            {
                ParameterDescriptor paramDescriptors0 = new ParameterDescriptor();
                paramDescriptors0.setName("arg1");
                paramDescriptors0.setDisplayName("rows");
                ParameterDescriptor[] paramDescriptors = { paramDescriptors0 };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }
        return md;
    }
    
    /**
     * <p>
     * This method returns a PropertyDescriptor for the bean's <code>names</code> property.
     * An array of property descriptors is composed from the return values of the
     * helper methods for all of the bean's properties.
     * </p>
     * @see #getPropertyDescriptors()
     * @see cck.beans.Parameters#getNames()
     */
    @SuppressWarnings("unchecked")
    public PropertyDescriptor namesPropertyDescriptor() 
    {
        PropertyDescriptor pd = null;
        try 
        {
            try 
            {
                Method getter = null;
                try 
                {
                    getter = getBeanClass().getMethod("getNames", new Class[0]);
                }
                catch (Throwable ht1) { 
                    handleException(ht1); 
                    getter = findMethod(getBeanClass(), "getNames", 0);
                }
                // names is exposed read-only through getNames and is marked bound below.
                pd = new PropertyDescriptor("names", getter, null);
            }
            catch (Throwable t) {
                handleException(t); 
                pd = new PropertyDescriptor("names", getBeanClass());
            }   
            pd.setBound(true);
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return pd;
    }
    
    /**
     * <p>
     * This method returns a PropertyDescriptor for the bean's <code>remove</code> property.
     * An array of property descriptors is composed from the return values of the
     * helper methods for all of the bean's properties.
     * </p>
     * @see #getPropertyDescriptors()
     * @see cck.beans.Parameters#getRemove()
     */
    @SuppressWarnings("unchecked")
    public PropertyDescriptor removePropertyDescriptor() 
    {
        PropertyDescriptor pd = null;
        try 
        {
            try 
            {
                Method getter = null;
                try 
                {
                    getter = getBeanClass().getMethod("getRemove", new Class[0]);
                }
                catch (Throwable ht1) { 
                    handleException(ht1); 
                    getter = findMethod(getBeanClass(), "getRemove", 0);
                }
                // remove is read-only and, unlike add, names and types, is not marked bound.
                pd = new PropertyDescriptor("remove", getter, null);
            }
            catch (Throwable t) {
                handleException(t); 
                // The convention fallback needs getRemove and a setRemove. If it also throws, pd
                // stays null and is returned as null directly, since no setBound call follows.
                pd = new PropertyDescriptor("remove", getBeanClass());
            }   
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return pd;
    }
    
    /**
     * <p>
     * This method returns a PropertyDescriptor for the bean's <code>types</code> property.
     * An array of property descriptors is composed from the return values of the
     * helper methods for all of the bean's properties.
     * </p>
     * @see #getPropertyDescriptors()
     * @see cck.beans.Parameters#getTypes()
     */
    @SuppressWarnings("unchecked")
    public PropertyDescriptor typesPropertyDescriptor() 
    {
        PropertyDescriptor pd = null;
        try 
        {
            try 
            {
                Method getter = null;
                try 
                {
                    getter = getBeanClass().getMethod("getTypes", new Class[0]);
                }
                catch (Throwable ht1) { 
                    handleException(ht1); 
                    getter = findMethod(getBeanClass(), "getTypes", 0);
                }
                // types is read-only through getTypes.
                pd = new PropertyDescriptor("types", getter, null);
            }
            catch (Throwable t) {
                handleException(t); 
                pd = new PropertyDescriptor("types", getBeanClass());
            }   
            // Marked bound like add and names; if both constructors failed, pd is null, this call
            // throws, and the outer catch returns null.
            pd.setBound(true);
        }
        catch (Throwable t) { 
            handleException(t); 
        }   
        return pd;
    }
    
    /**
     * <p>
     * This method returns a MethodDescriptor for the bean's <code>valueChanged</code> method.
     * A method descriptor array is composed of the elements returned by the helper
     * methods for all of the bean's method.
     * </p>
     * @see #getMethodDescriptors()
     * @see cck.beans.Parameters#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @SuppressWarnings("unchecked")
    public MethodDescriptor valueChanged_javaxswingeventListSelectionEventMethodDescriptor() 
    {
        MethodDescriptor md = null;
        // Method descriptor for Parameters.valueChanged(javax.swing.event.ListSelectionEvent)
        try 
        {
            Method method = null;
            try 
            {
                // valueChanged must take exactly javax.swing.event.ListSelectionEvent; that type
                // is cached in listSelectionEventClass.
                Class argsTypes[] = new Class[] {
                    (listSelectionEventClass != null ? listSelectionEventClass : (listSelectionEventClass = loadClass("javax.swing.event.ListSelectionEvent"))) 
                };
                method = getBeanClass().getMethod("valueChanged", argsTypes);
            }
            catch (Throwable ht1) { 
                handleException(ht1); 
                // Falls back to the first public one-argument valueChanged, whatever its argument
                // type.
                method = findMethod(getBeanClass(), "valueChanged", 1);
            }
            
            try 
            {
                ParameterDescriptor paramDescriptors0 = new ParameterDescriptor();
                paramDescriptors0.setName("arg1");
                // e is the display name given to the event argument.
                paramDescriptors0.setDisplayName("e");
                ParameterDescriptor[] paramDescriptors = { paramDescriptors0 };
                md = new MethodDescriptor(method, paramDescriptors);
            }
            catch (Throwable t) { 
                handleException(t); 
                md = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) { 
            handleException(t); 
        }
        return md;
    }
    // Lazily loaded class references
    private static Class stringClass;
    /**
     * Each of these fields stays null until loadClass succeeds for its type. The ternary at each
     * use site reads the field, loads the class on null and stores the result. Nothing
     * synchronizes this, so concurrent first uses may each call loadClass and store the result.
     */
    private static Class componentOrientationClass;
    /**
     * Shared by getBeanClass and getBeanDescriptor, so whichever runs first loads the bean class
     * for both.
     */
    private static Class parametersClass;
    private static Class typeArrayClass;
    private static Class stringArrayClass;
    /**
     * Shared by the moveDown and moveUp builders.
     */
    private static Class intArrayClass;
    private static Class listSelectionEventClass;
    
    /**
     * Resolves the name through Class.forName using the defining loader of this class, which also
     * initializes the loaded class. The checked ClassNotFoundException becomes an unchecked
     * NoClassDefFoundError with the same message, so the ternary initializers can call this
     * inline. The builders catch it as a Throwable and turn a missing class into a fallback or a
     * null descriptor.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
