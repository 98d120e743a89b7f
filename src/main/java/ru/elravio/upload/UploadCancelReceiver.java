package ru.elravio.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.UploadService;

/**
 * The upload notification's cancel action: cancels every unfinished upload.
 */
public final class UploadCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UploadService.factory.getOrCreate(context.getApplicationContext()).cancelAll();
    }
}
