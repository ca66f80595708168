package com.dortavex.game;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * SoundManager is capable of managing sounds.
 * It can play, stop, change, etc. the sound effects that are needed in the game.
 * Sfx are played with Play and stopped with Stop (they stop, not pause).
 * Only one sfx at a time is supported.
 */
public class SoundManager {

    /**
     * The sfx is a MIDI
     */
    public static final byte KSTMIDI = 0x00;
    /**
     * The sfx is a WAV
     */
    public static final byte KSTWAV = 0x01;
    /**
     * Mime types for the above types
     */
    private static final String KMIMETypes[] = {
        "audio/midi", // KSTMIDI
        "audio/x-wav" // KSTWAV
    };
    /**
     * Flags mask for playing sfx in 2nd channel
     */
    public static final byte KSfxFlgPlayIn2ndChannel = 0x01;
    /**
     * Flags mask for playing sfx in 3rd channel
     */
    public static final byte KSfxFlgPlayIn3rdChannel = 0x02;
    /**
     * Flags mask for resuming this sound after an interrupt
     */
    public static final byte KSfxFlgResumeAfterInterrupt = 0x04;
    /**
     * Number of sound channels
     */
    private static final int iChannelCnt = 1;
    /**
     * Parallel per-sfx lists indexed by sfx id. LoadPlayList stores the caller's arrays directly,
     * so later edits write into them.
     */
    private byte[] iSfxFlagList;
    private String[] iSfxNameList;
    private byte[] iSfxTypeList;
    private boolean iIsSoundOn = true;
    private boolean iIsInitialized;
    /**
     * The default volume level for initialization
     */
    public static final int KDefVolume = 100;
    // Volume level of each channel
    private int[] iVolume;
    private Player iPlayer[];
    // The last sfx id played at the given channel
    private int[] iLastPlayed;

    /**
     * The requested channel count is ignored, and every array gets a single slot.
     */
    public SoundManager(int aChannelCnt) {
        // Only one channel is used, whatever is requested
        aChannelCnt = 1;
        iVolume = new int[aChannelCnt];
        iPlayer = new Player[aChannelCnt];
        iLastPlayed = new int[aChannelCnt];

        for (int i = aChannelCnt; i-- != 0;) {
            iVolume[i] = KDefVolume;
            // -1 marks a channel with no sound loaded. Play compares against it to decide whether
            // to build a new player.
            iLastPlayed[i] = -1; // no file is played at first
        }
    }

    /**
     * Creates and realizes the player for the correct MIME type
     */
    private Player InitializePlayer(Player aPlayer, String aFileName, int aType) {
        // The sound is loaded from a classpath resource. Any failure, including a missing file or
        // unsupported type, yields null.
        try {
            aPlayer = Manager.createPlayer(
                    getClass().getResourceAsStream(aFileName), KMIMETypes[aType]);

            // This method gets the resources needed for the player - player will be
            // ready to start instantly

            aPlayer.realize();

            return aPlayer;
        } catch (Throwable ex) {
            // In Play the argument is already null after Stop, so this only closes a player whose
            // realize failed.
            if (aPlayer != null) {
                aPlayer.close();
            }
            return null;
        }
    }

    /**
     * Initializes a single SFX
     */
    private boolean InitializeSfx(int aSfxId, String aFileName, int aType) {
        // Assign sfx properties
        iSfxNameList[aSfxId] = aFileName;
        // The flag for this id is set by the caller, not here.
        iSfxTypeList[aSfxId] = (byte) aType;

        return true;
    }

    /**
     * Releases a single SFX
     */
    private void ReleaseSfx(int aSfxId) {
        int channel = 0;

        // Check if the player is playing this sound
        if (iLastPlayed[channel] == aSfxId) {
            iLastPlayed[channel] = -1;
            Stop(channel);
        }
    }

    /**
     * Release the sfx manager
     */
    public void Release() {
        // Releasing twice or before any load does nothing.
        if (!iIsInitialized) {
            return;
        }

        for (int i = 0; i < iSfxFlagList.length; i++) {
            ReleaseSfx(i);
        }
        iSfxFlagList = null;

        iIsInitialized = false;
    }

    /**
     * Loads a play list for playing. Returns true on success. Old play list is
     * released.
     */
    public boolean LoadPlayList(String[] aFileNames,
            byte[] aTypes,
            byte[] aFlags) {
        // Release old list
        Release();

        iSfxFlagList = aFlags;
        iSfxNameList = aFileNames;
        iSfxTypeList = aTypes;

        iIsInitialized = true;

        return true;
    }

    /**
     * Changes an SFX in the play list
     */
    public boolean ChangeSfxInPlayList(int aSfxId, String aFileName, byte aType, byte aFlags) {
        // This fails before any play list is loaded, because the list arrays do not exist yet.
        if (!iIsInitialized) {
            return false;
        }
        // Release old data
        ReleaseSfx(aSfxId);

        // Initialize with new data
        iSfxFlagList[aSfxId] = aFlags;

        return InitializeSfx(aSfxId, aFileName, aType);
    }

    /**
     * Plays alication sound effect [aSfxId] only if sound is on and manger has
     * been initialized.
     */
    public boolean Play(int aSfxId, int aRepeat) {
        // A muted game, switched-off sound or zero volume all return true. Callers cannot tell
        // skipped from played.
        if (GameHandler.game.music != true) {
            return true;
        }
        // Sound has been turned off or is not initialized
        if (!iIsSoundOn
                || !iIsInitialized) {
            return true;
        }

        // The volume level is zero
        int channel = 0;

        if (iVolume[channel] == 0) {
            return true;
        }


        // Stop internal player only if it is playing a wrong file and
        // start playing the requested one.
        if (iLastPlayed[channel] != aSfxId) {
            Stop(channel);

            iPlayer[channel] =
                    InitializePlayer(iPlayer[channel],
                    iSfxNameList[aSfxId],
                    iSfxTypeList[aSfxId]);
        } else // Stop playing correct file
        {
            try {
                iPlayer[channel].stop();
                // A negative media time is clipped to zero, so playback restarts from the
                // beginning.
                iPlayer[channel].setMediaTime(-1);
            } catch (Throwable t) {
            }
        }

        // Null here means the player could not be created. iLastPlayed was already reset by Stop.
        if (iPlayer[channel] == null) {
            return false;
        }

        // Let it play this many times
        iPlayer[channel].setLoopCount(aRepeat);

        try {
            iPlayer[channel].prefetch();

            // Set the volume once the player is prefetched.
            // VolumeControl may not be supported by the device.
            VolumeControl volCtrl;

            // getControl returns null when the device has no volume control. Playback then runs at
            // device volume.
            if ((volCtrl =
                    (VolumeControl) iPlayer[channel].getControl("VolumeControl")) != null) {
                volCtrl.setLevel(iVolume[channel]);
            }

            iPlayer[channel].start();
        } catch (Throwable ex) {
            // A failed start clears the last id, so the next Play rebuilds the player.
            iLastPlayed[channel] = -1;
            return false;
        }
        iLastPlayed[channel] = aSfxId;

        return true;
    }

    /**
     * Stops playing application sound effect
     */
    public void Stop() {
        // Stop all channels
        for (int i = 0; i < iChannelCnt; i++) {
            // Only channel 0 exists.
            Stop(i);
        }
    }

    /**
     * Stops the sound from playing in a given channel
     */
    public void Stop(int aChannelId) {
        // There is no player to stop playing.
        if (iPlayer[aChannelId] == null) {
            return;
        }

        // Stop the player only if he has not stopped already.
        // Stopping may fail on some devices, so it is enclosed in the trap.
        try {
            // stop is only valid and needed in these two states. Errors are ignored so the close
            // below always runs.
            int state = iPlayer[aChannelId].getState();

            if ((state == Player.STARTED) ||
                    (state == Player.PREFETCHED)) {
                iPlayer[aChannelId].stop();
            }
        } catch (Throwable t) {
            // mute the exception
        }

        // Close and release the player
        iPlayer[aChannelId].close();
        // Clearing both fields means the next Play always creates a new player.
        iPlayer[aChannelId] = null;
        iLastPlayed[aChannelId] = -1;


    }

    /**
     * Set if the sound shall be on
     */
    public void SetSoundOn(boolean aOn) {
        iIsSoundOn = aOn;
        // Turning sound back on does not restart anything. The next Play does that.
        if (aOn == false) {
            Stop();
        }
    }

    /**
     * Returns true if the sound effects are on
     */
    public boolean IsSoundOn() {
        return iIsSoundOn;
    }

    /**
     * Set the requested channel volume to [aLevel]
     */
    public void SetVolume(int aChannelId, int aLevel) {
        // The level is clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        if (aLevel < 0) {
            aLevel = 0;
        } else if (aLevel > 100) {
            aLevel = 100;
        }

        iVolume[aChannelId] = aLevel;

        Player player = iPlayer[aChannelId];

        // The new level reaches only a started player. Otherwise it is stored and applied on the
        // next Play.
        if (player != null
                && player.getState() == Player.STARTED) {
            if (aLevel != 0) {
                VolumeControl volCtrl;

                if ((volCtrl =
                        (VolumeControl) player.getControl("VolumeControl")) != null) {
                    volCtrl.setLevel(iVolume[aChannelId]);
                }
            } else {
                // Zero volume stops and closes the player instead of muting it.
                Stop(aChannelId);
            }
        }
    }

    /**
     * Returns the volume level of the requested channel
     */
    public int GetVolume(int aChannel) {
        return iVolume[aChannel];
    }
}
