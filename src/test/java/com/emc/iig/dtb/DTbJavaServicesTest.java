/*
 * Exercises DTbJavaServices through the stub client: before every test, loadModule builds a fresh
 * client, session manager and module for repository "test", plus a session from that same manager,
 * so objects a test saves are the ones the module reads. The regex, date, iCal and sleep tests
 * call the module directly. The repository tests first create and save objects through helpers
 * such as newDocument and newTask, then call the module and read the results back with get. Saved
 * objects stay in a static map of the stub session shared by all tests, so nothing is cleaned up
 * and each test checks only the ids it made.
 */
package com.emc.iig.dtb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.DfTransformationServer;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfWorkitem;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.services.dam.df.transform.ITransformRequest;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;

public class DTbJavaServicesTest {

	/**
	 * Opened for the same repository name the module uses, because the stub session refuses
	 * objects made in another repository.
	 */
	IDfSession		session;
	DTbJavaServices	services;

	@Before
	public void loadModule () throws DfException {
		IDfClient client = new DfClientX().getLocalClient();
		IDfSessionManager sessionManager = client.newSessionManager();
		// newModule creates the class by reflection and hands it the repository name and manager;
		// a class that is not a DfSingleDocbaseModule makes it throw DfException.
		services = (DTbJavaServices) client.newModule("test", DTbJavaServices.class.getName(), sessionManager);
		session = sessionManager.getSession("test");
	}

	@Test
	public void regexMatch () {
		assertFalse(services.regexMatch("Hello World", "world"));
		// "world" matches although "Hello " precedes it, so the method searches within the text
		// rather than matching it whole.
		assertTrue(services.regexMatch("Hello World", "world", Pattern.CASE_INSENSITIVE));
	}

	@Test
	public void regexGroup () {
		// Only group 1 of the first match comes back: in "order 42 of 7" that is "42", not "7".
		assertEquals("42", services.regexGroup("order 42 of 7", "(\\d+)"));
		assertEquals("A7", services.regexGroup("ID: A7", "id: (\\w+)", Pattern.CASE_INSENSITIVE));
		// Without the flag "id: " misses "ID: ", and no match gives null.
		assertNull(services.regexGroup("ID: A7", "id: (\\w+)"));
	}

	@Test
	public void regexGroups () {
		// Groups come in order from group 1, without the whole match: "2026-12" gives "2026" and
		// "12".
		assertArrayEquals(new String[] { "2026", "12" }, services.regexGroups("on 2026-12", "(\\d+)-(\\d+)"));
		assertArrayEquals(new String[] { "V", "alue" }, services.regexGroups("Key=Value", "key=(\\w)(\\w+)", Pattern.CASE_INSENSITIVE));
		assertNull(services.regexGroups("Key=Value", "key=(\\w)(\\w+)"));
	}

	@Test
	public void regexReplaceAll () {
		// Each maximal run of digits is replaced once: "1" and "22" each become one "#".
		assertEquals("a#b#c", services.regexReplaceAll("a1b22c", "\\d+", "#"));
		assertEquals("Ax", services.regexReplaceAll("Aa", "a", "x"));
		// The flags argument comes before the replacement.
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
		// End is 3,600,000 ms, one hour, after start; the last argument becomes the ATTACH
		// property.
		String ics = services.iCalCreate(start, end, "Review", "Room 1", "Quarterly review", "http://localhost/agenda");
		for (String line : new String[] { "SUMMARY:Review", "LOCATION:Room 1", "DESCRIPTION:Quarterly review",
		        "ATTACH:http://localhost/agenda", "BEGIN:VALARM", "TRIGGER;VALUE=DURATION:-PT15M", "ACTION:DISPLAY", "DESCRIPTION:Reminder" }) {
			// Appending "\r\n" checks that each property ends its line with CR LF, as iCalendar
			// requires; the list also expects a display alarm fifteen minutes before the start.
			assertTrue(line, ics.contains(line + "\r\n"));
		}
		// A null attachment leaves the ATTACH property out.
		assertFalse(services.iCalCreate(start, end, "Review", "Room 1", "Quarterly review", null).contains("ATTACH"));
	}

	@Test
	public void sleepForAndSleepUntil () throws InterruptedException {
		long start = System.currentTimeMillis();
		// The argument is in seconds: 1 gives a wait of at least 1000 ms.
		services.sleepFor(1);
		assertTrue(System.currentTimeMillis() - start >= 1000);
		start = System.currentTimeMillis();
		// A time already a minute past must return at once; 500 ms leaves room for scheduling
		// delay.
		services.sleepUntil(new Date(start - 60000));
		assertTrue(System.currentTimeMillis() - start < 500);
	}

	IDfPersistentObject get (String id) throws DfException {
		return session.getObject(new DfId(id));
	}

	/**
	 * Returns the saved document's id; null text leaves it without content, and text is encoded
	 * with the platform's default charset.
	 */
	String newDocument (String name, String text) throws Exception {
		IDfDocument doc = (IDfDocument) session.newObject("dm_document");
		doc.setObjectName(name);
		if ( text!=null ) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write(text.getBytes());
			doc.setContent(content);
		}
		doc.save();
		return doc.getObjectId().getId();
	}

	@Test
	public void generateContentHash () throws Exception {
		assertEquals("aaf4c61ddcc5e8a2dabede0f3b482cd9aea9434d", services.generateContentHash(newDocument("a", "hello")));
		IDfPersistentObject folder = session.newObject("dm_folder");
		folder.save();
		// A folder is not a document, so the module rejects it; assertThrows returns the exception
		// so its message can be checked.
		assertTrue(assertThrows(DfException.class, () -> services.generateContentHash(folder.getObjectId().getId()))
		        .getMessage().contains("does not represent a document"));
		// A document saved without content makes getContent throw, which the module reports as
		// below.
		String empty = newDocument("b", null);
		assertTrue(assertThrows(DfException.class, () -> services.generateContentHash(empty)).getMessage()
		        .contains("Could not get document's content"));
	}

	@Test
	public void saveAttrsToXML () throws Exception {
		// The name and keywords hold &, < and >, so the checks below prove the XML escapes text;
		// get returns the stored object itself, so the appends need no save.
		String sourceId = newDocument("R&D", "text");
		get(sourceId).appendString("keywords", "a&");
		get(sourceId).appendString("keywords", "<b>");
		// Attributes appear in the type's order from r_object_id, each with its name, data type
		// and whether it repeats.
		String prefix = "<?xml version=\"1.0\"?>\n<object>\n<attribute name=\"r_object_id\" type=\"ID\" repeating=\"false\">" + sourceId;
		String keywords = "\n<attribute name=\"keywords\" type=\"STRING\" repeating=\"true\"><value>a&amp;</value><value>&lt;b&gt;</value></attribute>\n";

		// With a type the XML goes into a new document of that type, named after the source plus
		// "-XML", with content type xml.
		IDfDocument xml = (IDfDocument) get(services.saveAttrsToXML(sourceId, "dm_document"));
		assertEquals("R&D-XML", xml.getObjectName());
		assertEquals("xml", xml.getContentType());
		String content = IOUtils.toString(xml.getContent(), Charset.defaultCharset());
		assertTrue(content, content.startsWith(prefix) && content.contains(keywords) && content.contains(">R&amp;D<") && content.endsWith("</object>"));

		// With a null type the XML replaces the source's own content and the source's id comes
		// back.
		assertEquals(sourceId, services.saveAttrsToXML(sourceId, null));
		IDfDocument source = (IDfDocument) get(sourceId);
		assertEquals("xml", source.getContentType());
		assertTrue(IOUtils.toString(source.getContent(), Charset.defaultCharset()).startsWith(prefix));
		// A repeating attribute without values still gets its element, closed right after the
		// opening tag.
		String noKeywords = services.saveAttrsToXML(newDocument("c", null), null);
		assertTrue(IOUtils.toString(( (IDfDocument) get(noKeywords) ).getContent(), Charset.defaultCharset()).contains("repeating=\"true\"></"));

		assertTrue(assertThrows(DfException.class, () -> services.saveAttrsToXML(sourceId, "dm_folder")).getMessage()
		        .contains("Could not create document of type"));
	}

	@Test
	public void addComment () throws Exception {
		String docId = newDocument("plan", "text");
		// A null reply id starts the thread; the second call answers the first by passing its id.
		String first = services.addComment(docId, "Ann Lee", "First", null, false);
		String reply = services.addComment(docId, "Bob Ray", "Reply", first, false);

		// The module made a topic named "topic" on the document, and both comments point at it
		// through topic_id.
		String topicId = get(first).getString("topic_id");
		IDfSysObject topic = (IDfSysObject) get(topicId);
		assertEquals("topic", topic.getObjectName());
		assertEquals(docId, topic.getString("parent_id"));
		assertEquals(topicId, get(reply).getString("topic_id"));
		assertEquals(first, get(reply).getString("reply_to_id"));
		for (String[] comment : new String[][] { { first, "Ann Lee", "First" }, { reply, "Bob Ray", "Reply" } }) {
			assertEquals("plan", ( (IDfSysObject) get(comment[0]) ).getObjectName());
			assertEquals(comment[1], get(comment[0]).getString("comment_creator"));
			assertEquals(comment[2], get(comment[0]).getString("comment_text"));
		}
	}

	@Test
	public void transformDocToPDF () throws Exception {
		// The module finds this profile by name in its repository, and the request must carry its
		// id and name.
		IDfSysObject profile = (IDfSysObject) session.newObject("dm_media_profile");
		profile.setObjectName("document_to_xCP_pdf");
		profile.save();
		String sourceId = newDocument("memo", "text");
		( (IDfSysObject) get(sourceId) ).setContentType("msw8");

		// The source's content type, msw8, becomes the request's source_format; the result is a
		// new document with content type pdf.
		String targetId = services.transformDocToPDF(sourceId, "dm_document", "memo.pdf");
		IDfSysObject target = (IDfSysObject) get(targetId);
		assertEquals("dm_document", target.getString("r_object_type"));
		assertEquals("memo.pdf", target.getObjectName());
		assertEquals("pdf", target.getContentType());
		// The stub's queue is static and shared, so its last entry is the request this call
		// submitted.
		ITransformRequest request = DfTransformationServer.queue.get(DfTransformationServer.queue.size() - 1);
		assertEquals(sourceId, request.getString("source_object_id"));
		assertEquals("msw8", request.getString("source_format"));
		assertEquals(profile.getObjectId().getId(), request.getString("media_profile_id"));
		assertEquals("document_to_xCP_pdf", request.getString("media_profile_name"));
		assertEquals("pdf", request.getString("target_format"));
		assertEquals(targetId, request.getString("related_object_id"));

		IDfClient client = new DfClientX().getLocalClient();
		// A module for repository "other" cannot see the source saved in "test", so the call
		// throws.
		DTbJavaServices other = (DTbJavaServices) client.newModule("other", DTbJavaServices.class.getName(), client.newSessionManager());
		assertThrows(DfException.class, () -> other.transformDocToPDF(sourceId, "dm_document", "memo.pdf"));
	}

	/** A task as the server makes it: a work item of a new workflow for its performer. */
	String newTask (String performer) throws DfException {
		IDfPersistentObject workflow = session.newObject("dm_workflow");
		workflow.save();
		IDfPersistentObject workitem = session.newObject("dmi_workitem");
		workitem.setString("r_workflow_id", workflow.getObjectId().getId());
		workitem.setString("r_performer_name", performer);
		workitem.save();
		return workitem.getObjectId().getId();
	}

	String newQueueItem (String workitemId) throws DfException {
		IDfPersistentObject queueItem = session.newObject("dmi_queue_item");
		queueItem.setString("item_id", workitemId);
		queueItem.save();
		return queueItem.getObjectId().getId();
	}

	/**
	 * The tests expect 1 once a task is acquired and 2 once it is completed.
	 */
	int state (String workitemId) throws DfException {
		return ( (IDfWorkitem) get(workitemId) ).getRuntimeState();
	}

	@Test
	public void acquireTask () throws Exception {
		String task = newTask("ann");
		String queueItem = newQueueItem(task);
		assertTrue(services.acquireTask(queueItem));
		assertEquals(1, state(task));
		// A task already acquired gives false and keeps state 1.
		assertFalse(services.acquireTask(queueItem));
		assertEquals(1, state(task));
	}

	@Test
	public void completeTask () throws Exception {
		String dormant = newTask("ann");
		// Completing works from both a dormant and an acquired task.
		services.completeTask(newQueueItem(dormant));
		assertEquals(2, state(dormant));
		String acquired = newTask("ann");
		( (IDfWorkitem) get(acquired) ).acquire();
		services.completeTask(newQueueItem(acquired));
		assertEquals(2, state(acquired));
	}

	@Test
	public void delegateTask () throws Exception {
		String one = newTask("ann");
		services.delegateTask(one, "bob");
		String[] several = { newTask("ann"), newTask("cy") };
		services.delegateTask(several, "dee");
		assertEquals("bob", get(one).getString("r_performer_name"));
		for (String task : several) {
			assertEquals("dee", get(task).getString("r_performer_name"));
		}
	}

	@Test
	public void abortWorkflow () throws Exception {
		String workflowId = get(newTask("ann")).getString("r_workflow_id");
		assertTrue(services.abortWorkflow(workflowId));
		// The stub keeps every attribute value as a string, hence "3".
		assertEquals("3", get(workflowId).getString("r_runtime_state"));
		// An id that names no object throws instead of returning false.
		assertThrows(DfException.class, () -> services.abortWorkflow("ffffffffffffffff"));
	}
}
