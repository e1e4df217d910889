/*
 * Describes the VariableRange bean to builder tools through the java.beans introspection API: five
 * property descriptors, one method descriptor for main, an empty event set, and the superclass's
 * BeanInfo as additional info. Each descriptor first tries an exact reflective lookup, then falls
 * back to findMethod, which matches by name and parameter count only. If building the descriptor
 * still fails, the name-only PropertyDescriptor constructor is tried. Class objects are loaded
 * once and kept in static fields. Every failure goes to handleException, which ignores it, so a
 * failed descriptor shows up as a null entry rather than an exception.
 */
package cck.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VariableRangeBeanInfo extends   SimpleBeanInfo{
	//*********************************
	// Methods
	//*********************************
	
	public PropertyDescriptor componentOrientationPropertyDescriptor() {
		// Stays null if both construction attempts throw, which leaves a null entry in
		// getPropertyDescriptors.
		PropertyDescriptor prop = null;
		try {
			try {
				java.lang.reflect.Method read = null;
				try {
					Class[] args = {};
					read = getBeanClass().getMethod("getComponentOrientation", args);
				} catch(Throwable th1) {
					handleException(th1);
					// A fallback that can pick any public overload with no parameters, not the
					// exact signature.
					read = findMethod(getBeanClass(), "getComponentOrientation", 0);
				}
				java.lang.reflect.Method write = null;
				try {
					// The ComponentOrientation class is loaded on first use and kept in the static
					// field for later calls.
					Class[] args = {componentOrientationClass != null ? componentOrientationClass : (componentOrientationClass = loadClass("java.awt.ComponentOrientation"))};
					write = getBeanClass().getMethod("setComponentOrientation", args);
				} catch(Throwable th1) {
					handleException(th1);
					write = findMethod(getBeanClass(), "setComponentOrientation", 1);
				}
				prop = new PropertyDescriptor("componentOrientation", read, write);
			} catch(Throwable th0) {
				handleException(th0);
				// This constructor derives the accessor names from the property name and needs
				// both a getter and a setter; if either is missing it throws, and the outer catch
				// leaves prop null.
				prop = new PropertyDescriptor("componentOrientation", getBeanClass());
			}
			// Triples of display name, actual value and Java initializer text, the
			// enumerationValues convention that property editors read to offer a choice list.
			prop.setValue("enumerationValues", new Object[] { "UNKNOWN", java.awt.ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN",
								"LEFT_TO_RIGHT", java.awt.ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT",
								"RIGHT_TO_LEFT", java.awt.ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT"});
		} catch(Throwable th2) {
			handleException(th2);
		}
		return prop;
	}
	
	/**
	 * Scans getMethods, so inherited public methods count, and returns the first one whose name
	 * and parameter count match. Because getMethods has no fixed order, overloads with equal arity
	 * may resolve to either one. Returns null when nothing matches or when getMethods throws.
	 */
	public static java.lang.reflect.Method findMethod(Class cls, String methodName, int args) {
		try {
			java.lang.reflect.Method[] methods = cls.getMethods();
			for (int i = 0; i < methods.length; i++) {
				java.lang.reflect.Method method = methods[i];
				// make sure method signature matches.
				Class params[] = method.getParameterTypes();
				if (params.length != args)
					continue;
				if (method.getName().equals(methodName)) {
					return method;
				}
			}
		} catch (Throwable th2) {
		}
		return null;
	}
	
	public PropertyDescriptor fromPropertyDescriptor() {
		PropertyDescriptor prop = null;
		try {
			try {
				java.lang.reflect.Method read = null;
				try {
					Class[] args = {};
					read = getBeanClass().getMethod("getFrom", args);
				} catch(Throwable th1) {
					handleException(th1);
					read = findMethod(getBeanClass(), "getFrom", 0);
				}
				java.lang.reflect.Method write = null;
				// A null write method makes "from" read-only.
				prop = new PropertyDescriptor("from", read, write);
			} catch(Throwable th0) {
				handleException(th0);
				// Fails when VariableRange has no setFrom, because this constructor needs a
				// setter, and the outer catch then leaves prop null.
				prop = new PropertyDescriptor("from", getBeanClass());
			}
		} catch(Throwable th2) {
			handleException(th2);
		}
		return prop;
	}
	
	public PropertyDescriptor fromSliderValuePropertyDescriptor() {
		PropertyDescriptor prop = null;
		try {
			try {
				java.lang.reflect.Method read = null;
				try {
					Class[] args = {};
					read = getBeanClass().getMethod("getFromSliderValue", args);
				} catch(Throwable th1) {
					handleException(th1);
					read = findMethod(getBeanClass(), "getFromSliderValue", 0);
				}
				java.lang.reflect.Method write = null;
				try {
					Class[] args = {int.class};
					write = getBeanClass().getMethod("setFromSliderValue", args);
				} catch(Throwable th1) {
					handleException(th1);
					write = findMethod(getBeanClass(), "setFromSliderValue", 1);
				}
				prop = new PropertyDescriptor("fromSliderValue", read, write);
			} catch(Throwable th0) {
				handleException(th0);
				prop = new PropertyDescriptor("fromSliderValue", getBeanClass());
			}
			// Declares to tools that changes to fromSliderValue are reported as property change
			// events.
			prop.setBound(true);
		} catch(Throwable th2) {
			handleException(th2);
		}
		return prop;
	}
	
	/*
	 * Reflects the bean info of the superclass into this info.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBeanInfo = null;
		Class superClass = null;
		try {
			// If the bean class cannot be loaded, getBeanDescriptor returns null, the dereference
			// throws, and no additional info is returned.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch(Throwable th) {
			return null;
		}
		try {
			// An IntrospectionException is ignored, which leaves superBeanInfo null so the method
			// returns null.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch(IntrospectionException ie) {
		}
		if (superBeanInfo != null) {
			BeanInfo[] superBeanInfoArray = {superBeanInfo};
			return superBeanInfoArray;
		}
		return null;

	}
	
	public static Class getBeanClass() {
		// Loads the bean class on the first call and reuses the cached field after that;
		// loadClass's NoClassDefFoundError is not caught here.
		return variableRangeClass != null ? variableRangeClass : (variableRangeClass = loadClass("cck.beans.VariableRange"));
	}
	
	public static String getBeanClassName() {
		return "cck.beans." + "VariableRange";
	}
	
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor des = null;
		try {
			// Uses the same cache as getBeanClass, and leaves des null if loading fails.
			des = new BeanDescriptor(variableRangeClass != null ? variableRangeClass : (variableRangeClass = loadClass("cck.beans.VariableRange")));
		} catch(Throwable th0) {
		}
		return des;
	}
	
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array states that there are no event sets, whereas null would make the
			// Introspector fall back to reflection.
			EventSetDescriptor[] events = new EventSetDescriptor[0];
			return events;
		} catch(Throwable th) {
			handleException(th);
			return null;
		}
	}
	
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			MethodDescriptor[] methods = new MethodDescriptor[]{
				main_javalangString__MethodDescriptor(),
			};
			return methods;
		} catch(Throwable th1) {
			handleException(th1);
			return null;
		}
	}
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Entries can be null where a descriptor method swallowed a failure.
			PropertyDescriptor[] properties = new PropertyDescriptor[]{
				componentOrientationPropertyDescriptor(),
				fromPropertyDescriptor(),
				fromSliderValuePropertyDescriptor(),
				toPropertyDescriptor(),
				toSliderValuePropertyDescriptor(),
			};
			return properties;
		} catch(Throwable th1) {
			handleException(th1);
			return null;
		}
	}
	
	/*
	 * Single point for handling exceptions thrown within this class;
	 * they are simply ignored.
	 */
	private void handleException(Throwable th) {
	}
	
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor method = null;
		try {
			java.lang.reflect.Method methodHandle = null;
			try {
				// "[Ljava.lang.String;" is the JVM binary name of String[], which is the parameter
				// type of main.
				Class[] args = {stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))};
				methodHandle = getBeanClass().getMethod("main", args);
			} catch(Throwable th) {
				handleException(th);
				// One-parameter lookup used when the exact String[] signature is not found.
				methodHandle = findMethod(getBeanClass(), "main", 1);
			}
			try {
				ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[] {
					new ParameterDescriptor(),
				};
				// Gives the single parameter its name and a display name.
				parameterDescriptors[0].setName("arg1");
				parameterDescriptors[0].setDisplayName("args");
				method = new MethodDescriptor(methodHandle, parameterDescriptors);
			} catch(Throwable th1) {
				handleException(th1);
				// If the parameter form fails, the method is described without parameter info, and
				// methodHandle may still be null.
				method = new MethodDescriptor(methodHandle);
			}
		} catch(Throwable th2) {
			handleException(th2);
		}
		return method;
	}
	
	public PropertyDescriptor toPropertyDescriptor() {
		PropertyDescriptor prop = null;
		try {
			try {
				java.lang.reflect.Method read = null;
				try {
					Class[] args = {};
					read = getBeanClass().getMethod("getTo", args);
				} catch(Throwable th1) {
					handleException(th1);
					read = findMethod(getBeanClass(), "getTo", 0);
				}
				java.lang.reflect.Method write = null;
				// Read-only, like "from".
				prop = new PropertyDescriptor("to", read, write);
			} catch(Throwable th0) {
				handleException(th0);
				prop = new PropertyDescriptor("to", getBeanClass());
			}
		} catch(Throwable th2) {
			handleException(th2);
		}
		return prop;
	}
	
	public PropertyDescriptor toSliderValuePropertyDescriptor() {
		PropertyDescriptor prop = null;
		try {
			try {
				java.lang.reflect.Method read = null;
				try {
					Class[] args = {};
					read = getBeanClass().getMethod("getToSliderValue", args);
				} catch(Throwable th1) {
					handleException(th1);
					read = findMethod(getBeanClass(), "getToSliderValue", 0);
				}
				java.lang.reflect.Method write = null;
				try {
					Class[] args = {int.class};
					write = getBeanClass().getMethod("setToSliderValue", args);
				} catch(Throwable th1) {
					handleException(th1);
					write = findMethod(getBeanClass(), "setToSliderValue", 1);
				}
				prop = new PropertyDescriptor("toSliderValue", read, write);
			} catch(Throwable th0) {
				handleException(th0);
				prop = new PropertyDescriptor("toSliderValue", getBeanClass());
			}
			prop.setBound(true);
		} catch(Throwable th2) {
			handleException(th2);
		}
		return prop;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked Error, so the lazy-cache
	 * expressions can be used inline; the catch(Throwable) blocks in callers still absorb it.
	 */
	static Class loadClass(String s) {
		try {
			return java.lang.Class.forName(s);
		} catch(java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
	
	//*********************************
	// Implementation Details
	//*********************************
	private	static java.lang.Class	componentOrientationClass;
	/**
	 * Static caches shared by all instances.
	 */
	private	static java.lang.Class	variableRangeClass;
	private	static java.lang.Class	stringArrayClass;
	
	
}
