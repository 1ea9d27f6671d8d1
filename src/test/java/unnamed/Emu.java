/*
 * Sets up MicroEmulator's device context once per JVM, so Image and RecordStore calls work
 * headless in tests. The screen size and GameImages are set again on every call.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/** Sets up MicroEmulator's device and in-memory record stores, so Image and RecordStore work in a test. */
public class Emu
{
	private static boolean ready;

	public static synchronized void init(int width, int height)
	{
		// Only the first call builds the emulator; the ready flag makes later calls skip straight
		// to the size settings.
		if (!ready)
		{
			EmulatorContext ctx = new EmulatorContext()
			{
				private final InputMethod input = new J2SEInputMethod();

				private final DeviceDisplay display = new J2SEDeviceDisplay(this);

				private final FontManager fonts = new J2SEFontManager();

				// With no display component there is no window, and tests paint into images
				// instead.
				public DisplayComponent getDisplayComponent()
				{
					return null;
				}

				public InputMethod getDeviceInputMethod()
				{
					return input;
				}

				public DeviceDisplay getDeviceDisplay()
				{
					return display;
				}

				public FontManager getDeviceFontManager()
				{
					return fonts;
				}

				public InputStream getResourceAsStream(String name)
				{
					// Resources such as images and sounds come from the test class path.
					return Emu.class.getResourceAsStream(name);
				}

				public boolean platformRequest(String url)
				{
					return false;
				}
			};
			Common common = new Common(ctx);
			// Uses a default J2SE device at MicroEmulator's default location.
			common.initParams(new ArrayList(), new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
			// Record stores live in memory, and since this runs only once per JVM, records written
			// by one test stay there for the later ones.
			common.setRecordStoreManager(new MemoryRecordStoreManager());
			ready = true;
		}
		// Runs on every call, so a test can change the screen size and reload GameImages for it.
		Constants.screenWidth = width;
		Constants.screenHeight = height;
		ScreenInfo.screenWidth = width;
		ScreenInfo.screenHeight = height;
		GameImages.init();
	}
}
