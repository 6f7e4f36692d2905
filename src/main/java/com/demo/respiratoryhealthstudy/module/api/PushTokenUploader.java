package com.demo.respiratoryhealthstudy.module.api;

/**
 * Hands the phone's push token to the server that sends the user notifications.
 */
public interface PushTokenUploader {
    void upload(String token);
}
