/*
 * Builds small instruction lists with BCEL against a fresh constant pool and renders each
 * instruction through PrintVisitor. Every row is compared as offset, opcode name and Parameters
 * text. One test reads its instructions from a method compiled by javac instead, to get an
 * invokedynamic.
 */
package cck.util;

import static org.junit.Assert.assertEquals;

import cck.TestSupport;

import java.io.File;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.generic.ArrayType;
import org.apache.bcel.generic.CHECKCAST;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.IINC;
import org.apache.bcel.generic.INSTANCEOF;
import org.apache.bcel.generic.InstructionConstants;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.NEW;
import org.apache.bcel.generic.ObjectType;
import org.apache.bcel.generic.PUSH;
import org.apache.bcel.generic.SWITCH;
import org.apache.bcel.generic.Type;
import org.junit.Test;

/**
 * The Parameters column of the code table, one test per family of operands.
 */
public class PrintVisitorTest {
  /**
   * Each test starts with its own pool and list; fieldsAndMethods swaps both halfway through, and
   * rows() reads the fields each time it is called.
   */
  private ConstantPoolGen    cp = new ConstantPoolGen();
  private InstructionFactory factory = new InstructionFactory(null, cp);
  private InstructionList    il = new InstructionList();

  /** Rows of il after setting its positions, each as "offset opcode|parameters". */
  private String[] rows() {
    // Offsets are assigned here so that the first column reflects the bytes that each earlier
    // instruction takes.
    il.setPositions();

    InstructionHandle[] ihs = il.getInstructionHandles();
    String[] rows = new String[ihs.length];
    PrintVisitor visitor = new PrintVisitor(cp);

    for(int i=0; i < ihs.length; i++) {
      Object[] row = visitor.toString(ihs[i]);
      // Elements 0, 1 and 2 of the visitor's array are the offset, the opcode name and the
      // parameters.
      rows[i] = row[0] + " " + row[1] + "|" + row[2];
    }

    return rows;
  }

  @Test
  public void localsAndConstants() {
    il.append(InstructionFactory.createLoad(Type.INT, 1));
    il.append(InstructionFactory.createStore(Type.OBJECT, 7));
    il.append(new IINC(1, 5));
    il.append(new PUSH(cp, 100));
    il.append(new PUSH(cp, "hello"));
    il.append(new PUSH(cp, 7L));
    il.append(new PUSH(cp, 3.5));
    il.append(InstructionConstants.RETURN);

    // The offsets follow the lengths: iload_1 takes 1 byte at 0, astore 7 has no short form and
    // takes 2 bytes at 1, iinc takes 3 at 3, bipush 2 at 6, ldc 2 at 8, each ldc2_w 3 at 10 and
    // 13, and return sits at 16.
    String[] rows = rows();

    assertEquals("0 iload_1|1", rows[0]);
    assertEquals("1 astore|7", rows[1]);
    assertEquals("3 iinc|1 by 5", rows[2]);
    assertEquals("6 bipush|100", rows[3]);
    assertEquals("8 ldc|\"hello\"", rows[4]);
    assertEquals("10 ldc2_w|7", rows[5]);
    assertEquals("13 ldc2_w|3.5", rows[6]);
    assertEquals("16 return|", rows[7]);
  }

  @Test
  public void fieldsAndMethods() throws Exception {
    il.append(factory.createFieldAccess("java.lang.System", "out",
					new ObjectType("java.io.PrintStream"), Constants.GETSTATIC));
    il.append(factory.createInvoke("java.io.PrintStream", "println", Type.VOID,
				   new Type[] { Type.STRING }, Constants.INVOKEVIRTUAL));
    // The array class "[I" is printed as int[].
    il.append(factory.createInvoke("[I", "clone", Type.OBJECT, Type.NO_ARGS,
				   Constants.INVOKEVIRTUAL));

    String[] rows = rows();

    assertEquals("0 getstatic|java.lang.System.out : java.io.PrintStream", rows[0]);
    assertEquals("3 invokevirtual|java.io.PrintStream.println(java.lang.String) : void", rows[1]);
    assertEquals("6 invokevirtual|int[].clone() : java.lang.Object", rows[2]);

    // today's javac joins strings with invokedynamic, whose pool entry names no class
    File file = TestSupport.compile("Concat", "public class Concat { String f(String s, int i) { return s + i; } }");
    JavaClass clazz = new ClassParser(file.getPath()).parse();
    cp = new ConstantPoolGen(clazz.getConstantPool());
    // Method 1 is f, after the constructor; aload_1 and iload_2 take one byte each, so the
    // invokedynamic sits at offset 2 as row 2.
    il = new MethodGen(clazz.getMethods()[1], "Concat", cp).getInstructionList();

    assertEquals("2 invokedynamic|makeConcatWithConstants(java.lang.String, int) : java.lang.String",
		 rows()[2]);
  }

  @Test
  public void classesAndArrays() {
    il.append(new NEW(cp.addClass("java.lang.StringBuffer")));
    // A class entry in descriptor form is printed in source form as java.lang.String[].
    il.append(new CHECKCAST(cp.addClass("[Ljava/lang/String;")));
    il.append(new INSTANCEOF(cp.addClass("java.lang.Runnable")));
    il.append(factory.createNewArray(Type.STRING, (short)1));
    il.append(factory.createNewArray(Type.INT, (short)1));
    // A reference element type gives anewarray, a primitive gives newarray, and an array type with
    // a dimension count gives multianewarray.
    il.append(factory.createNewArray(new ArrayType(Type.INT, 3), (short)2));

    String[] rows = rows();

    assertEquals("0 new|java.lang.StringBuffer", rows[0]);
    assertEquals("3 checkcast|java.lang.String[]", rows[1]);
    assertEquals("6 instanceof|java.lang.Runnable", rows[2]);
    assertEquals("9 anewarray|java.lang.String", rows[3]);
    assertEquals("12 newarray|int", rows[4]);
    assertEquals("14 multianewarray|int[][][], 2 dimensions", rows[5]);
  }

  @Test
  public void branchesAndSwitches() {
    InstructionHandle ret = il.append(InstructionConstants.RETURN);
    // insert adds at the front, so the final order is ifeq, goto, switch, nop, return.
    InstructionHandle nop = il.insert(InstructionConstants.NOP);

    // Keys 1 and 2 are consecutive, so this becomes a tableswitch. At offset 6 it takes 1 opcode
    // byte, 1 padding byte to reach offset 8, 12 bytes for default, low and high, and 8 bytes for
    // two targets. That places nop at 28 and return at 29, and branch targets are printed as these
    // absolute offsets.
    il.insert(new SWITCH(new int[] { 1, 2 }, new InstructionHandle[] { nop, ret }, ret, 5));
    il.insert(InstructionFactory.createBranchInstruction(Constants.GOTO, nop));
    // A branch whose target is null is printed as <null>.
    il.insert(InstructionFactory.createBranchInstruction(Constants.IFEQ, null));

    String[] rows = rows();

    assertEquals("0 ifeq|<null>", rows[0]);
    assertEquals("3 goto|28", rows[1]);
    assertEquals("6 tableswitch|1 -> 28, 2 -> 29, default -> 29", rows[2]);
  }
}
