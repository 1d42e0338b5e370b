/*
 * Checks that decode throws on Base64 input that encode never produced, here 300 zero bytes.
 */
package com.dornemex.ebservice.itrus;

import java.util.Base64;

import org.junit.Test;

public class ItrusHelperTest {

	@Test(expected = Exception.class)
	public void decodeRejectsDataThatEncodeDidNotMake() throws Exception {
		byte[] data = new byte[300];
		ItrusHelper.getInstance("config/itrus").decode(Base64.getEncoder().encodeToString(data));
	}
}
