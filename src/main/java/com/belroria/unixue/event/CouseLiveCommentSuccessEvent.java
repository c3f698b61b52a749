package com.belroria.unixue.event;

/**
 * 直播课程评论成功
 *
 */
public class CouseLiveCommentSuccessEvent {
}
