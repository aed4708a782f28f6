package com.tt.version;

import com.lanlevio.platfrom.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start under Robolectric (README): mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		TestSupport.launch();
		// Waits until the listener has logged at least one line, then prints every line logged so
		// far.
		TestSupport.await(() -> !TestSupport.reports().isEmpty());
		for (String line : TestSupport.reports()) {
			System.out.println("SDK reports: " + line);
		}
	}
}
