package unnamed;

public class StageLoader {

    public static void loadMainStage() {
        SoundBank.loadBase();
        SoundBank.loadTheme();
        SoundBank.loadEffects();
        SoundBank.loadVoice();
        WaveTracker.reset();
        WaveTracker.saveState();
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 1001);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 1002);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 998);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 100);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 1003);
        RecordStoreUtil.closeStore(SoundBank.mainSounds);
    }

    public static void loadAltStage() {
        SoundBank.loadTheme();
        SoundBank.loadVoice();
        WaveTracker.reset();
        WaveTracker.saveState();
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 1001);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 1002);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 998);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 100);
        RecordStoreUtil.deleteRecord(SoundBank.mainSounds, 1003);
        RecordStoreUtil.closeStore(SoundBank.altSounds);
    }
}
