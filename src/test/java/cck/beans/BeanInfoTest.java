/*
 * Checks four BeanInfo classes. Each test builds one BeanInfo, confirms that its bean descriptor
 * names the matching bean class, and hands its property and method descriptors to notNull. Two of
 * the tests also require that some property descriptors found a setter, because a read-only
 * property has a null write method.
 */
package cck.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * The BeanInfo classes find their beans and describe the members the beans have.
 */
public class BeanInfoTest {
  /**
   * Fails on the first null element, and the message carries that element's position so the
   * failing descriptor can be found. An empty array passes.
   */
  private static void notNull(Object[] descriptors) {
    for(int i=0; i < descriptors.length; i++)
      assertNotNull("descriptor " + i, descriptors[i]);
  }

  @Test
  public void knownClasses() {
    KnownClassesBeanInfo info = new KnownClassesBeanInfo();

    // getBeanClass ties the descriptor to its bean, so a BeanInfo that describes some other class
    // fails here.
    assertEquals(KnownClasses.class, info.getBeanDescriptor().getBeanClass());
    notNull(new Object[] {
      info.classNamePropertyDescriptor(), info.typePropertyDescriptor(),
      info.componentOrientationPropertyDescriptor(),
      info.addClass_javalangStringMethodDescriptor(), info.getClassNameMethodDescriptor(),
      info.setClassName_javalangStringMethodDescriptor(), info.getTypeMethodDescriptor()
    });
    // className has to be writable as well as readable; without a matched setter the write method
    // would be null.
    assertNotNull(info.classNamePropertyDescriptor().getWriteMethod());
  }

  @Test
  public void parameters() {
    ParametersBeanInfo info = new ParametersBeanInfo();

    assertEquals(Parameters.class, info.getBeanDescriptor().getBeanClass());
    notNull(new Object[] {
      info.typesPropertyDescriptor(), info.namesPropertyDescriptor(),
      info.componentOrientationPropertyDescriptor(),
      info.getTypesMethodDescriptor(), info.getNamesMethodDescriptor(),
      info.init_orgapachebcelgenericType__MethodDescriptor(),
      info.addParameter_javalangString_javalangStringMethodDescriptor()
    });
  }

  @Test
  public void variableRange() {
    VariableRangeBeanInfo info = new VariableRangeBeanInfo();

    assertEquals(VariableRange.class, info.getBeanDescriptor().getBeanClass());
    notNull(new Object[] {
      info.fromPropertyDescriptor(), info.toPropertyDescriptor(),
      info.fromSliderValuePropertyDescriptor(), info.toSliderValuePropertyDescriptor(),
      info.componentOrientationPropertyDescriptor()
    });
    // Both slider values must be settable properties, not merely readable ones.
    assertNotNull(info.fromSliderValuePropertyDescriptor().getWriteMethod());
    assertNotNull(info.toSliderValuePropertyDescriptor().getWriteMethod());
  }

  @Test
  public void listPanel() {
    ListPanelBeanInfo info = new ListPanelBeanInfo();

    assertEquals(ListPanel.class, info.getBeanDescriptor().getBeanClass());
    notNull(new Object[] {
      info.tablePropertyDescriptor(), info.treeNodePropertyDescriptor(),
      info.getTableMethodDescriptor(), info.getTreeNodeMethodDescriptor(),
      info.main_javalangString__MethodDescriptor(),
      info.table_MouseClicked_javaawteventMouseEventMethodDescriptor(),
      info.valueChanged_javaxswingeventListSelectionEventMethodDescriptor()
    });
  }
}
