/*
 * Holds the notices shown in the marquee: DataBean wraps a list of MessagesBean, and each
 * message's text is read through getMsg.
 */
package com.brirelio.idiom.network.entity;

import java.util.List;

/**
 * The server's notices for the marquee.
 */
public class RespNoticeMessage extends BaseRespEntity<RespNoticeMessage.DataBean> {

    public static class DataBean {
        private List<MessagesBean> messages;

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public static class MessagesBean {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
