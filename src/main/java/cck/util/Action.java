/*
 * One command object: execute runs it, toString gives its text.
 */
package cck.util;

/**
 * Command/action pattern.
 */
public interface Action {
  public void   execute();
  public String toString();
}
