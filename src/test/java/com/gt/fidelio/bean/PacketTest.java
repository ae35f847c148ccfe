/*
 * Plain JUnit tests with no Android runtime, for decoding dock reply packets and comparing
 * firmware version strings. Each packet test feeds one raw byte array to parseByte, then checks
 * the decoded fields and the bytes encoded again from them.
 */
package com.gt.fidelio.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.gt.fidelio.bean.packets.RetDevPropertyParam;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.RetDateTime;

public class PacketTest {

	@Test
	public void dateTimeReadFromTheDocksReply() throws Exception {
		// 2011-07-15 08:30:45 as a dock answers GetDevPropertyValue 8 under seq 0x86
		RetDevPropertyValue reply = new RetDevPropertyValue();
		// The year follows the index as two big-endian bytes, 0x07 0xDB = 2011, and then come
		// month, day, hour, minute and second.
		reply.parseByte(new byte[] { (byte) 0x99, 0x0B, (byte) 0x86, 0x10, 0x08, 0x07, (byte) 0xDB, 7, 15, 8, 30, 45, 0 });
		RetDateTime dateTime = new RetDateTime();
		dateTime.parseRetBean(reply);
		assertEquals(8, dateTime.getIndex());
		assertEquals(2011, dateTime.getYear());
		assertEquals(7, dateTime.getMonth());
		assertEquals(15, dateTime.getDay());
		assertEquals(8, dateTime.getHour());
		assertEquals(30, dateTime.getMinute());
		assertEquals(45, dateTime.getSecond());
		// Writing the date back as a set-value packet gives the same value bytes that were read.
		assertArrayEquals(reply.getValue(), dateTime.toSetDevPropertyValueBean().getValue());
	}

	@Test
	public void propertyRangeReadFromTheDocksReply() throws Exception {
		// FM tune (18): 1750 .. 2160, step 2, as the dock answers GetDevPropertyParam
		RetDevPropertyParam param = new RetDevPropertyParam();
		// Min, max and step are big-endian pairs: 0x06D6 = 1750, 0x0870 = 2160 and 0x0002 = 2.
		param.parseByte(new byte[] { (byte) 0x99, 0x0A, (byte) 0x88, 0x0E, 18, 0x06, (byte) 0xD6, 0x08, 0x70, 0x00, 0x02, 0 });
		assertEquals(18, param.getIndex());
		assertEquals(1750, param.getMin());
		assertEquals(2160, param.getMax());
		assertEquals(2, param.getStep());
		// Encoding again keeps the fourth byte as received, 0x0E = 14.
		assertEquals(14, param.toByte()[3]);
	}

	@Test
	public void newVersionComparesDottedNumbers() {
		FwUpdateStatus status = new FwUpdateStatus();
		status.setVersion("1.10.0");
		// Parts are compared as numbers, so 10 beats 9 and 1.10.0 is newer than 1.9.5. A leading V
		// on the argument is accepted. The result is true only when the stored version is above
		// the argument; an equal or higher argument, or a null stored version, gives false.
		assertTrue(status.isNewVersion("1.9.5"));
		assertTrue(status.isNewVersion("V1.2"));
		assertFalse(status.isNewVersion("1.10.0"));
		assertFalse(status.isNewVersion("2.0"));
		status.setVersion(null);
		assertFalse(status.isNewVersion("1.0"));
	}
}
