/*
 * Describes the cck.beans.KnownClasses bean to the java.beans Introspector by building, on
 * request, the method, property and event descriptors it exposes. Each descriptor method resolves
 * its target reflectively through getBeanClass: first by exact signature with getMethod, and if
 * that throws, by name and parameter count with findMethod. It then wraps the method with named
 * parameters or with read and write accessors. getMethodDescriptors and getPropertyDescriptors
 * gather those builders into arrays, and getAdditionalBeanInfo adds the superclass's BeanInfo. The
 * static Class fields cache what loadClass returns so later builders reuse it.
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
import java.lang.reflect.Method;

public class KnownClassesBeanInfo extends SimpleBeanInfo {
////////////////////////////////////////////////////////////////
// ATTRIBUTES
////////////////////////////////////////////////////////////////
   private static Class knownClassesClass;
   private static Class stringClass;
   /**
    * Holds the String[] class, loaded by its JVM binary name and used only to match main's
    * parameter.
    */
   private static Class stringArrayClass;
   private static Class mouseEventClass;
   private static Class actionEventClass;
   /**
    * Parameter type for the componentOrientation write method.
    */
   private static Class componentOrientationClass;

////////////////////////////////////////////////////////////////
// ACTIONS
////////////////////////////////////////////////////////////////
   public MethodDescriptor actionPerformed_javaawteventActionEventMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[1];
            // loadClass throws NoClassDefFoundError when the class is missing, and the catch below
            // turns that into the name-and-count fallback.
            params[0] = actionEventClass!= null ? actionEventClass : (actionEventClass = loadClass("java.awt.event.ActionEvent"));
            // getMethod finds only public methods, inherited ones included, and throws
            // NoSuchMethodException when the exact signature is absent.
            method = getBeanClass().getMethod("actionPerformed", params);
         }
         catch (Throwable th) {
            // handleException has an empty body, so the failure is discarded and only the fallback
            // on the next line takes effect.
            handleException(th);
            // Takes the first public method named actionPerformed with one parameter of any type,
            // or null if there is none.
            method = findMethod(getBeanClass(), "actionPerformed", 1);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];

            ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
            // The programmatic name is a generic arg1, while the display name carries the source
            // parameter name.
            parameterDescriptor0.setName("arg1");
            parameterDescriptor0.setDisplayName("e");
            parameterDescriptors[0] = parameterDescriptor0;

            // If this constructor throws, the descriptor is rebuilt below without parameter
            // metadata.
            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            // With a null method this throws as well, and the outer catch leaves result null.
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         // Any failure not handled above yields null, which getMethodDescriptors puts into its
         // array as is.
         handleException(th);
      }
      return result;
   }

   /**
    * Same pattern for addClass(String); the String class loaded here is cached in stringClass and
    * shared with setClassName and the className property.
    */
   public MethodDescriptor addClass_javalangStringMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[1];
            params[0] = stringClass!= null ? stringClass : (stringClass = loadClass("java.lang.String"));
            method = getBeanClass().getMethod("addClass", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "addClass", 1);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];

            ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
            parameterDescriptor0.setName("arg1");
            parameterDescriptor0.setDisplayName("name");
            parameterDescriptors[0] = parameterDescriptor0;

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   /**
    * Describes the no-argument byFrequency; with an empty params array, getMethod matches only a
    * zero-parameter overload.
    */
   public MethodDescriptor byFrequencyMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[0];
            method = getBeanClass().getMethod("byFrequency", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "byFrequency", 0);
         }
         try {
            // An empty parameter array keeps the two-argument constructor usable for methods that
            // take no arguments.
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   /**
    * Same zero-argument pattern as byFrequencyMethodDescriptor, applied to byOrder.
    */
   public MethodDescriptor byOrderMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[0];
            method = getBeanClass().getMethod("byOrder", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "byOrder", 0);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   /**
    * Describes getClassName as a plain method, separate from its role as the read accessor of the
    * className property.
    */
   public MethodDescriptor getClassNameMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[0];
            method = getBeanClass().getMethod("getClassName", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "getClassName", 0);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   /**
    * gettype and getType are distinct methods because Java names are case-sensitive; each gets its
    * own descriptor, and only getType backs the type property.
    */
   public MethodDescriptor gettypeMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[0];
            method = getBeanClass().getMethod("gettype", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "gettype", 0);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   public MethodDescriptor getTypeMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[0];
            method = getBeanClass().getMethod("getType", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "getType", 0);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   /**
    * Describes jButton1_MousePressed(MouseEvent) and caches the MouseEvent class in
    * mouseEventClass on first use.
    */
   public MethodDescriptor jButton1_MousePressed_javaawteventMouseEventMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[1];
            params[0] = mouseEventClass!= null ? mouseEventClass : (mouseEventClass = loadClass("java.awt.event.MouseEvent"));
            method = getBeanClass().getMethod("jButton1_MousePressed", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "jButton1_MousePressed", 1);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];

            ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
            parameterDescriptor0.setName("arg1");
            parameterDescriptor0.setDisplayName("e");
            parameterDescriptors[0] = parameterDescriptor0;

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   /**
    * Zero-argument pattern applied to jens.
    */
   public MethodDescriptor jensMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[0];
            method = getBeanClass().getMethod("jens", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "jens", 0);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   public MethodDescriptor main_javalangString__MethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[1];
            // Class.forName accepts the JVM binary name of an array type, so this loads String[]
            // to match main's signature exactly.
            params[0] = stringArrayClass!= null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"));
            method = getBeanClass().getMethod("main", params);
         }
         catch (Throwable th) {
            handleException(th);
            // The fallback matches any public one-parameter method named main, whatever its
            // parameter type.
            method = findMethod(getBeanClass(), "main", 1);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];

            ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
            parameterDescriptor0.setName("arg1");
            parameterDescriptor0.setDisplayName("args");
            parameterDescriptors[0] = parameterDescriptor0;

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

   /**
    * Describes setClassName(String) as a method; classNamePropertyDescriptor resolves the same
    * method again as its write accessor.
    */
   public MethodDescriptor setClassName_javalangStringMethodDescriptor () {
      MethodDescriptor result = null;
      try {
         Method method = null;
         try {
            Class[] params = new Class[1];
            params[0] = stringClass!= null ? stringClass : (stringClass = loadClass("java.lang.String"));
            method = getBeanClass().getMethod("setClassName", params);
         }
         catch (Throwable th) {
            handleException(th);
            method = findMethod(getBeanClass(), "setClassName", 1);
         }
         try {
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];

            ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
            parameterDescriptor0.setName("arg1");
            parameterDescriptor0.setDisplayName("name");
            parameterDescriptors[0] = parameterDescriptor0;

            result = new MethodDescriptor(method, parameterDescriptors);
         }
         catch (Throwable th) {
            handleException(th);
            result = new MethodDescriptor(method);
         }
      }
      catch (Throwable th) {
         handleException(th);
      }
      return result;
   }

////////////////////////////////////////////////////////////////
// INTERNAL METHODS
////////////////////////////////////////////////////////////////
   public BeanInfo[] getAdditionalBeanInfo () {
      // Returns the superclass's BeanInfo so the Introspector merges in the features KnownClasses
      // inherits, or null when there is nothing to add.
      BeanInfo superBeanInfo = null;
      Class superClass;
      try {
         // getBeanDescriptor returns null if the bean class cannot be loaded; the call then throws
         // and this method returns null.
         superClass = getBeanDescriptor().getBeanClass().getSuperclass();
      }
      catch (Throwable th) {
         return null;
      }
      try {
         // An IntrospectionException leaves superBeanInfo null, so the method returns null instead
         // of propagating the error.
         superBeanInfo = Introspector.getBeanInfo(superClass);
      }
      catch (IntrospectionException ex) {
      }
      if (superBeanInfo != null) {
         BeanInfo[] ret = new BeanInfo[1];
         ret[0] = superBeanInfo;
         return ret;
      }
      return null;
   }

   /**
    * Unlike the descriptor builders, this lets a NoClassDefFoundError from loadClass propagate;
    * callers inside try blocks catch it as a Throwable.
    */
   public static Class getBeanClass () {
      return knownClassesClass!= null ? knownClassesClass : (knownClassesClass = loadClass("cck.beans.KnownClasses"));
   }

   /**
    * Returns the name as a literal, without loading the class.
    */
   public static String getBeanClassName () {
      return "cck.beans.KnownClasses";
   }

   public BeanDescriptor getBeanDescriptor () {
      BeanDescriptor beanDescriptor;
      try {
         // Builds a new BeanDescriptor on every call and shares the knownClassesClass cache with
         // getBeanClass.
         beanDescriptor = new BeanDescriptor(knownClassesClass != null ? knownClassesClass : (knownClassesClass = loadClass("cck.beans.KnownClasses")));
      }
      catch (Throwable th) {
         // A load failure gives null, which getAdditionalBeanInfo handles through its own catch.
         beanDescriptor = null;
      }
      return beanDescriptor;
   }

   public EventSetDescriptor[] getEventSetDescriptors () {
      try {
         // An empty array declares that the bean exposes no event sets, whereas null would ask the
         // Introspector to find them by automatic analysis.
         return new EventSetDescriptor[0];
      }
      catch (Throwable th) {
         handleException(th);
         return null;
      }
   }

   public MethodDescriptor[] getMethodDescriptors () {
      try {
         // Holds one entry per builder, in this order; an entry is null when its builder failed.
         return new MethodDescriptor[] {
            actionPerformed_javaawteventActionEventMethodDescriptor (),
            addClass_javalangStringMethodDescriptor (),
            byFrequencyMethodDescriptor (),
            byOrderMethodDescriptor (),
            getClassNameMethodDescriptor (),
            gettypeMethodDescriptor (),
            getTypeMethodDescriptor (),
            jButton1_MousePressed_javaawteventMouseEventMethodDescriptor (),
            jensMethodDescriptor (),
            main_javalangString__MethodDescriptor (),
            setClassName_javalangStringMethodDescriptor (),
         };
      }
      catch (Throwable th) {
         handleException(th);
         return null;
      }
   }

   public PropertyDescriptor[] getPropertyDescriptors () {
      try {
         // Covers three properties: className (read/write, bound), componentOrientation
         // (read/write with enumerated values) and type (read-only). A failed builder leaves a
         // null entry.
         return new PropertyDescriptor[] {
            classNamePropertyDescriptor (),
            componentOrientationPropertyDescriptor (),
            typePropertyDescriptor (),
         };
      }
      catch (Throwable th) {
         handleException(th);
         return null;
      }
   }

   /**
    * Every builder routes caught failures here; the body is empty, so each failure is discarded
    * and control continues with the caller's fallback.
    */
   private void handleException(Throwable th) {
   }

   /**
    * Scans the public methods, inherited ones included, and returns the first whose name and
    * parameter count match, ignoring parameter types. For example, findMethod(cls, "addClass", 1)
    * matches addClass(String), but an addClass(int) would match equally if getMethods listed it
    * first, since that order is unspecified. Returns null when nothing matches or the scan throws.
    */
   public static Method findMethod(Class cls, String methodName, int parameterCount) {
      try {
         Method[] methodList = cls.getMethods();
         for (int n = 0; n < methodList.length; n++)
            if ((methodList[n].getParameterTypes().length == parameterCount) && methodList[n].getName().equals(methodName)) return methodList[n];
      }catch(Throwable th) {}
      return null;
   }

   /**
    * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
    * ternary cache initializers can call it inline. The builders catch that error as a Throwable.
    */
   static Class loadClass(String name) {
      try {
         // Class.forName with one argument loads through this class's own class loader.
         return Class.forName(name);
      }
      catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   } 

////////////////////////////////////////////////////////////////
// PROPERTIES
////////////////////////////////////////////////////////////////
   public PropertyDescriptor classNamePropertyDescriptor () {
      // Builds the read/write className property from getClassName and setClassName, resolved with
      // the same exact-then-fallback lookup as the method descriptors.
      PropertyDescriptor result = null;
      try {
         try {
            Method readMethod = null;
            try {
               Class[] params = new Class[0];
               readMethod = getBeanClass().getMethod("getClassName", params);
            }
            catch (Throwable th) {
               handleException(th);
               readMethod = findMethod(getBeanClass(), "getClassName", 0);
            }
            Method writeMethod = null;
            try {
               Class[] params = new Class[1];
               params[0] = stringClass!= null ? stringClass : (stringClass = loadClass("java.lang.String"));
               writeMethod = getBeanClass().getMethod("setClassName", params);
            }
            catch (Throwable th) {
               handleException(th);
               writeMethod = findMethod(getBeanClass(), "setClassName", 1);
            }
            // This constructor throws IntrospectionException if the accessors do not form a
            // consistent getter/setter pair, for example if their types do not match.
            result = new PropertyDescriptor("className", readMethod, writeMethod);
         }
         catch (Throwable th) {
            handleException(th);
            // The fallback lets PropertyDescriptor find the accessors itself by naming convention.
            // If it throws too, control jumps to the outer catch, setBound is skipped and null is
            // returned.
            result = new PropertyDescriptor ("className", getBeanClass());
         }

         // Marks the property as bound, telling tools that changes to it are reported through
         // PropertyChangeEvent.
         result.setBound(true);
   } catch (Throwable th) {
         handleException(th);
      }

      return result;
   }

   /**
    * Describes componentOrientation, resolving getComponentOrientation and
    * setComponentOrientation(ComponentOrientation) among the bean class's public methods,
    * inherited ones included.
    */
   public PropertyDescriptor componentOrientationPropertyDescriptor () {
      PropertyDescriptor result = null;
      try {
         try {
            Method readMethod = null;
            try {
               Class[] params = new Class[0];
               readMethod = getBeanClass().getMethod("getComponentOrientation", params);
            }
            catch (Throwable th) {
               handleException(th);
               readMethod = findMethod(getBeanClass(), "getComponentOrientation", 0);
            }
            Method writeMethod = null;
            try {
               Class[] params = new Class[1];
               params[0] = componentOrientationClass!= null ? componentOrientationClass : (componentOrientationClass = loadClass("java.awt.ComponentOrientation"));
               writeMethod = getBeanClass().getMethod("setComponentOrientation", params);
            }
            catch (Throwable th) {
               handleException(th);
               writeMethod = findMethod(getBeanClass(), "setComponentOrientation", 1);
            }
            result = new PropertyDescriptor("componentOrientation", readMethod, writeMethod);
         }
         catch (Throwable th) {
            handleException(th);
            result = new PropertyDescriptor ("componentOrientation", getBeanClass());
         }

         // Each option is a triple of display label, actual value and the Java expression a
         // builder can write into source, giving three options.
         result.setValue ("enumerationValues", new Object[] {
            "UNKNOWN", java.awt.ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN",
            "LEFT_TO_RIGHT", java.awt.ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT",
            "RIGHT_TO_LEFT", java.awt.ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT",
         });
      }
      catch (Throwable th) {
         handleException(th);
      }

      return result;
   }

   /**
    * Describes type as a read-only property backed by getType.
    */
   public PropertyDescriptor typePropertyDescriptor () {
      PropertyDescriptor result = null;
      try {
         try {
            Method readMethod = null;
            try {
               Class[] params = new Class[0];
               readMethod = getBeanClass().getMethod("getType", params);
            }
            catch (Throwable th) {
               handleException(th);
               readMethod = findMethod(getBeanClass(), "getType", 0);
            }
            Method writeMethod = null;
            // Passing a null write method is what makes the property read-only.
            result = new PropertyDescriptor("type", readMethod, writeMethod);
         }
         catch (Throwable th) {
            handleException(th);
            result = new PropertyDescriptor ("type", getBeanClass());
         }

      }
      catch (Throwable th) {
         handleException(th);
      }

      return result;
   }
}
