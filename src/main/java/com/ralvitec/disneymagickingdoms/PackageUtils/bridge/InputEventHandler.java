/*
 * Translates Android touch and key events into JNIBridge calls so the native side sees input.
 * Touch events become an action code plus coordinates and a pointer id for each affected pointer.
 * Key events go first to StandardHIDController; only keys it does not consume are routed to the
 * popup manager, the native key handler or the volume hook. Each method returns whether the caller
 * should treat the event as consumed.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils.bridge;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;
import com.ralvitec.disneymagickingdoms.GLUtils.controller.StandardHIDController;
import com.ralvitec.disneymagickingdoms.PackageUtils.JNIBridge;
import com.ralvitec.disneymagickingdoms.PopUpsBridgeClass;
import com.ralvitec.disneymagickingdoms.PopUpsManager;

public class InputEventHandler {
    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        int pointerCount;
        int pointerIndex;
        int pointerId;
        // The action index and its pointer id identify the single pointer that changed in down, up
        // and cancel events; MOVE ignores them and walks every pointer instead.
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        // The first argument to NativeOnTouch is 0 down, 1 move, 2 up, 3 cancel.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A finger joining an existing touch arrives as ACTION_POINTER_DOWN and is
                // reported exactly like the first, distinguished on the native side only by its
                // pointer id.
                JNIBridge.NativeOnTouch(0, event.getX(index), event.getY(index), id);
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                JNIBridge.NativeOnTouch(2, event.getX(index), event.getY(index), id);
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE events can carry several pointers, so each one is reported with its own id.
                pointerCount = event.getPointerCount();
                for (pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
                    pointerId = event.getPointerId(pointerIndex);
                    JNIBridge.NativeOnTouch(1, event.getX(pointerIndex), event.getY(pointerIndex), pointerId);
                }
                handled = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                JNIBridge.NativeOnTouch(3, event.getX(index), event.getY(index), id);
                handled = true;
                break;
            default:
                //  avoid unknown events processing.
                handled = false;
        }
        return handled;
    }

    public boolean handleHidMotionEvent(MotionEvent event) {
        // Controller motion is delegated entirely, so the result is whatever StandardHIDController
        // reports.
        return StandardHIDController.HandleMotionEvent(event);
    }

    public boolean handleKeyPressed(int keyCode, KeyEvent event) {
        // Starts as true so that keys consumed by the HID controller, back presses taken by a
        // popup and back or menu keys sent to native all report handled.
        boolean handled = true;
        boolean hidConsumedKeyEvent = StandardHIDController.HandleInputEventPressed(event);
        if (!hidConsumedKeyEvent) {
            // Back goes to PopUpsManager only while the popup view state is E_VS_VISIBLE, so a
            // shown popup receives it instead of the native side.
            if (keyCode == KeyEvent.KEYCODE_BACK && PopUpsBridgeClass.PopUpsViewState() == PopUpsManager.ViewState.E_VS_VISIBLE.getValue()) {
                PopUpsManager.handleBackKey();
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                JNIBridge.NativeKeyAction(keyCode, true);
            } else {
                // Any other key reads the LANGUAGE_WITH_VOLUME override from qaTestingConfigs.txt;
                // when it equals "1", volume up or down is forwarded to native with true meaning
                // up.
                String value = SUtils.getOverriddenSetting("/sdcard/Android/data/com.ralvitec.disneymagickingdoms/files//qaTestingConfigs.txt",
                        "LANGUAGE_WITH_VOLUME");
                if (value != null && value.equals("1") && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                    JNIBridge.NativeVolumeAction(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
                    // The caller gets false here, so the key is not marked consumed even after
                    // native was notified.
                    handled = false;
                } else {
                    handled = false;
                }
            }
        }
        return handled;
    }

    public boolean handleKeyReleased(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Mirrors handleKeyPressed for key release, passing false to NativeKeyAction so native
        // sees the key going up.
        boolean hidConsumedKeyEvent = StandardHIDController.HandleInputEventReleased(event);
        if (!hidConsumedKeyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && PopUpsBridgeClass.PopUpsViewState() == PopUpsManager.ViewState.E_VS_VISIBLE.getValue()) {
                PopUpsManager.handleBackKey();
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                JNIBridge.NativeKeyAction(keyCode, false);
            } else {
                String value = SUtils.getOverriddenSetting("/sdcard/Android/data/com.ralvitec.disneymagickingdoms/files//qaTestingConfigs.txt",
                        "LANGUAGE_WITH_VOLUME");
                if (value != null && value.equals("1") && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                    // The volume hook also fires on release, so with the override set one press
                    // and release of a volume key produce two NativeVolumeAction calls.
                    JNIBridge.NativeVolumeAction(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
                    handled = false;
                } else {
                    handled = false;
                }
            }
        }
        return handled;
    }
}
