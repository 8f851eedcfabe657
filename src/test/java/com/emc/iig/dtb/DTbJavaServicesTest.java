package com.emc.iig.dtb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;

import java.util.Date;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

public class DTbJavaServicesTest {

	IDfSession		session;
	DTbJavaServices	services;

	@Before
	public void loadModule () throws DfException {
		IDfClient client = new DfClientX().getLocalClient();
		IDfSessionManager sessionManager = client.newSessionManager();
		services = (DTbJavaServices) client.newModule("test", DTbJavaServices.class.getName(), sessionManager);
		session = sessionManager.getSession("test");
	}

	@Test
	public void regexMatch () {
		assertFalse(services.regexMatch("Hello World", "world"));
		assertTrue(services.regexMatch("Hello World", "world", Pattern.CASE_INSENSITIVE));
	}

	@Test
	public void regexGroup () {
		assertEquals("42", services.regexGroup("order 42 of 7", "(\\d+)"));
		assertEquals("A7", services.regexGroup("ID: A7", "id: (\\w+)", Pattern.CASE_INSENSITIVE));
		assertThrows(IllegalStateException.class, () -> services.regexGroup("ID: A7", "id: (\\w+)"));
	}

	@Test
	public void regexGroups () {
		assertArrayEquals(new String[] { "2026", "12" }, services.regexGroups("on 2026-12", "(\\d+)-(\\d+)"));
		assertArrayEquals(new String[] { "V", "alue" }, services.regexGroups("Key=Value", "key=(\\w)(\\w+)", Pattern.CASE_INSENSITIVE));
	}

	@Test
	public void regexReplaceAll () {
		assertEquals("a#b#c", services.regexReplaceAll("a1b22c", "\\d+", "#"));
		assertEquals("Ax", services.regexReplaceAll("Aa", "a", "x"));
		assertEquals("xx", services.regexReplaceAll("Aa", "a", Pattern.CASE_INSENSITIVE, "x"));
	}

	@Test
	public void containsString () {
		assertTrue(services.containsString(new String[] { "a", "b" }, "b"));
		assertFalse(services.containsString(new String[] { "a", "b" }, "c"));
	}

	@Test
	public void dateToMillisAndBack () {
		Date date = new Date(1765500000000L);
		assertEquals(1765500000000L, services.dateToMillis(date));
		assertEquals(date, services.millisToDate(1765500000000L));
	}

	@Test
	public void prettyTime () {
		assertEquals("3 hours ago", services.prettyTime(new Date(System.currentTimeMillis() - 3 * 3600 * 1000L)));
	}

	@Test
	public void iCalCreate () throws Exception {
		Date start = new Date(1765500000000L);
		Date end = new Date(1765503600000L);
		String ics = services.iCalCreate(start, end, "Review", "Room 1", "Quarterly review", "http://localhost/agenda");
		for (String line : new String[] { "SUMMARY:Review", "LOCATION:Room 1", "DESCRIPTION:Quarterly review",
		        "ATTACH:http://localhost/agenda", "BEGIN:VALARM", "TRIGGER;VALUE=DURATION:-PT15M", "ACTION:DISPLAY", "DESCRIPTION:Reminder" }) {
			assertTrue(line, ics.contains(line + "\r\n"));
		}
		assertFalse(services.iCalCreate(start, end, "Review", "Room 1", "Quarterly review", null).contains("ATTACH"));
	}

	@Test
	public void sleepForAndSleepUntil () throws InterruptedException {
		long start = System.currentTimeMillis();
		services.sleepFor(1);
		assertTrue(System.currentTimeMillis() - start >= 1000);
		start = System.currentTimeMillis();
		services.sleepUntil(new Date(start - 60000));
		assertTrue(System.currentTimeMillis() - start < 500);
	}
}
