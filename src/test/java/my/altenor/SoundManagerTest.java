/*
 * Checks that SoundManager saves the sound on/off choice in preferences named after the configured
 * prefix, and that GuardedSoundInstance plays only while sound is on. When sound is off, play
 * returns 0 and the wrapped Sound is never called; when it is on, play returns the Sound's id.
 */
package my.altenor;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import org.junit.jupiter.api.Test;

import unnamed.GuardedSoundInstance;

class SoundManagerTest {

    @Test
    void soundChoiceIsKeptInPreferencesAndMutesSounds() {
        // The headless backend supplies Gdx.app, which the preference reads below need.
        HeadlessGdx.start();
        SoundManager.setConfigPrefix("nimm2-przygody");
        SoundManager.getInstance().loadPreferences("nimm2-przygody");
        Sound click = mock(Sound.class);
        // A nonzero id separates a real play from the 0 returned when muted.
        when(click.play()).thenReturn(7L);
        GuardedSoundInstance guarded = new GuardedSoundInstance(click);

        SoundManager.setSoundOn(false);
        assertEquals(0, guarded.play());
        verify(click, never()).play();

        // a fresh read of the same file (as on the next start) sees the saved choice
        SoundManager.getInstance().loadPreferences("nimm2-przygody");
        assertFalse(SoundManager.isSoundOn());
        // The file name is the prefix followed by "SoundsConfig", and the choice is stored under
        // SOUND_ON_OFF.
        assertFalse(Gdx.app.getPreferences("nimm2-przygodySoundsConfig").getBoolean("SOUND_ON_OFF"));

        // muting while building states is not saved
        SoundManager.setSoundOn(true);
        // setSoundEnabled is the unsaved mute: after the reload the saved choice is still on and
        // play reaches the mock again.
        SoundManager.setSoundEnabled(false);
        SoundManager.getInstance().loadPreferences("nimm2-przygody");
        assertTrue(SoundManager.isSoundOn());
        assertEquals(7L, guarded.play());
    }
}
