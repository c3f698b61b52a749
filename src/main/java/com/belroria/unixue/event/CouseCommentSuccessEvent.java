/*
 * Empty class whose instances carry no data beyond their type.
 */
package com.belroria.unixue.event;

public class CouseCommentSuccessEvent {
}
