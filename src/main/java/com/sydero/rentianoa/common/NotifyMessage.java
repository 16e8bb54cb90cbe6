package com.sydero.rentianoa.common;

/**
 * A callback that carries a single plain string message.
 */
public interface NotifyMessage {
    public void sendMessage(String message);
}
