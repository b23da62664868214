// QuickBlox WebRTC stand-in: the audio route of a call (a device: speaker or earpiece through Android's AudioManager).
package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

public class AppRTCAudioManager {
    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE, NONE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private AudioDevice selected = AudioDevice.NONE;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context.getApplicationContext());
    }

    public void start(AudioManagerEvents events) {
        this.events = events;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        selectAudioDevice(AudioDevice.SPEAKER_PHONE);
    }

    public void stop() {
        events = null;
        selected = AudioDevice.NONE;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void selectAudioDevice(AudioDevice device) {
        selected = device;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        // The available set is always speaker and earpiece here, whereas the QuickBlox audio
        // manager also tracks wired headsets and Bluetooth devices as they come and go.
        if (events != null) events.onAudioDeviceChanged(selected, EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE));
    }
}
