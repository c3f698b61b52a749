/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belroria.unixue.library;

public class Library {
}
