/*
 * Empty class; an instance signals only through its type.
 */
package com.belroria.unixue.event;

public class AgainPaySuccessEvent {
}
