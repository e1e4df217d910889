/*
 * Checks a KnownClasses chooser in two ways. It checks the BCEL Type that a chooser returns for a
 * primitive name, a class name and an array name. It also checks that a class name registered
 * through the static addClass is offered by a chooser built before that call.
 */
package cck.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cck.TestSupport;

import javax.swing.JComboBox;

import org.apache.bcel.generic.ArrayType;
import org.apache.bcel.generic.ObjectType;
import org.apache.bcel.generic.Type;
import org.junit.Test;

public class KnownClassesTest {
  @Test
  public void typeOfTheNameShown() {
    KnownClasses chooser = new KnownClasses();

    chooser.setClassName("int");
    assertEquals(Type.INT, chooser.getType());
    chooser.setClassName("java.lang.String");
    assertEquals(new ObjectType("java.lang.String"), chooser.getType());
    chooser.setClassName("java.lang.String[][]");
    // Each pair of brackets adds one dimension, so "java.lang.String[][]" becomes an ArrayType of
    // String with 2 dimensions.
    assertEquals(new ArrayType(Type.STRING, 2), chooser.getType());
  }

  @Test
  public void chooserMadeEarlierOffersClassesAddedLater() {
    KnownClasses chooser = new KnownClasses();

    KnownClasses.addClass("foo.Opened");
    chooser.setClassName("int");

    // addClass is called on the class and not on chooser, yet this chooser's combo box, found by
    // its component name, must list the new name among its items.
    JComboBox box = (JComboBox)TestSupport.find(chooser, "ComboBox");
    boolean   found = false;

    for(int i=0; i < box.getItemCount(); i++)
      found |= "foo.Opened".equals(box.getItemAt(i));

    assertTrue(found);
  }
}
