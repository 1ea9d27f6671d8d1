package unnamed;

public class StageLoader {

    public static void loadMainStage() {
        SoundBank.loadBase();
        SoundBank.loadTheme();
        SoundBank.loadEffects();
        SoundBank.loadVoice();
        WaveTracker.reset();
        WaveTracker.saveState();
        RecordManager.loadRecord(SoundBank.mainSounds, 1001);
        RecordManager.loadRecord(SoundBank.mainSounds, 1002);
        RecordManager.loadRecord(SoundBank.mainSounds, 998);
        RecordManager.loadRecord(SoundBank.mainSounds, 100);
        RecordManager.loadRecord(SoundBank.mainSounds, 1003);
        RecordManager.open(SoundBank.mainSounds);
    }

    public static void loadAltStage() {
        SoundBank.loadTheme();
        SoundBank.loadVoice();
        WaveTracker.reset();
        WaveTracker.saveState();
        RecordManager.loadRecord(SoundBank.mainSounds, 1001);
        RecordManager.loadRecord(SoundBank.mainSounds, 1002);
        RecordManager.loadRecord(SoundBank.mainSounds, 998);
        RecordManager.loadRecord(SoundBank.mainSounds, 100);
        RecordManager.loadRecord(SoundBank.mainSounds, 1003);
        RecordManager.open(SoundBank.altSounds);
    }
}
