/*
 * Exposes Documentum repository operations and small date, regex and sleep utilities as public
 * methods of a single-repository module. Each repository method calls initializeSession, resolves
 * the passed id string through the shared clientX, works on the fetched object and releases the
 * session in a finally block. The clientX and client fields are filled lazily by
 * initializeSession, so code that uses them must run after it. Hashing, XML serialization,
 * calendar building and PDF transformation are handed to DTbJavaServicesHelper.
 */
package com.emc.iig.dtb;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.DfSingleDocbaseModule;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfQueueItem;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfWorkflow;
import com.documentum.fc.client.IDfWorkitem;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.services.collaboration.IComment;
import com.documentum.services.collaboration.ICommentManager;
import com.documentum.services.collaboration.ITopic;
import com.documentum.services.richtext.IRichText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ocpsoft.prettytime.PrettyTime;

public class DTbJavaServices extends DfSingleDocbaseModule {

	IDfClientX			clientX		= null;
	IDfClient			client		= null;
	IDfSession			testSession	= null;

	/**
	 * Creates the client objects once and keeps them; the session is fetched anew on each call
	 * unless testSession is set, and callers release whichever one they get.
	 */
	IDfSession initializeSession () throws DfException {

		if ( clientX==null ) {
			clientX = new DfClientX();
		}
		if ( client==null ) {
			client = clientX.getLocalClient();
		}

		IDfSession session = null;

		if ( testSession!=null ) {
			session = testSession;
		} else {
			session = getSession();
		}

		return session;
	}

	public boolean abortWorkflow (String workflowId) throws DfException {
		IDfSession session = null;

		try {

			// Assigned inside the try so that, if initializeSession throws, session stays null and
			// the finally block skips the release.
			session = initializeSession();
			IDfId workflowIdObj = clientX.getId(workflowId);
			IDfWorkflow workflow = (IDfWorkflow) session.getObject(workflowIdObj);
			workflow.abort();

		} finally {
			if ( session!=null ) {
				releaseSession(session);
			}
		}

		// True whenever abort returns; failures surface as DfException rather than false.
		return true;

	}

	public boolean acquireTask (String queueItemId) throws DfException {

		IDfSession session = initializeSession();

		boolean acquired = false;

		try {

			IDfId id = clientX.getId(queueItemId);
			IDfQueueItem qi = (IDfQueueItem) ( session.getObject(id) );

			IDfWorkitem wi = qi.getWorkitem();
			// The work item is acquired only in runtime state 0; in any other state nothing
			// changes and false is returned.
			if ( wi.getRuntimeState()==0 ) {
				wi.acquire();
				acquired = true;
			}

		} finally {
			releaseSession(session);
		}

		return acquired;

	}

	public String addComment (String parentId, String fullUsername, String commentText, String replyToId,
	        boolean spanVersions) throws DfException {

		IDfSession session = initializeSession();

		IDfSysObject commSysObj = null;

		try {
			IDfId parentDfId = clientX.getId(parentId);
			IDfSysObject parentObj = (IDfSysObject) session.getObject(parentDfId);
			ICommentManager commMgr = (ICommentManager) ( client.newService(ICommentManager.class.getName(), session.getSessionManager()) );
			ITopic topic = null;
			// A topic named "topic" is looked up only when the parent has topics; otherwise, or if
			// the lookup gives null, a new enabled topic is created and saved before the comment
			// is attached.
			IDfList topicIds = commMgr.getTopics(parentDfId);
			if ( topicIds.getCount() > 0 ) {
				topic = commMgr.getTopic("topic", parentDfId);
			}
			if ( topic==null ) {
				topic = commMgr.createTopic("topic", parentObj.getObjectId(), spanVersions);
				IDfFolder topicFld = (IDfFolder) topic;
				topic.setIsDisabled(false);
				topicFld.save();
			}

			IComment comm = null;
			if ( replyToId!=null&&!replyToId.equals("") ) {
				// Use topic.createComment(commentId) if reply to existing
				// comment.
				IDfId commentId = clientX.getId(replyToId);
				comm = topic.createComment(commentId);
			} else {
				// Use topic.createComment(null) if not replying to an
				// existing comment.
				comm = topic.createComment(null);
			}

			// The comment takes the parent's object name and records fullUsername in
			// comment_creator; one save stores these and the body text, and its id string is
			// returned.
			commSysObj = (IDfSysObject) comm;
			commSysObj.setObjectName(parentObj.getObjectName());
			commSysObj.setString("comment_creator", fullUsername);
			IRichText body = comm.getBody();
			body.setContentAsText(commentText);
			commSysObj.save();

		} finally {
			releaseSession(session);
		}

		return commSysObj.getObjectId().getId();

	}

	public void completeTask (String queueItemId) throws DfException {

		IDfSession session = initializeSession();

		try {

			IDfId id = clientX.getId(queueItemId);
			IDfQueueItem qi = (IDfQueueItem) ( session.getObject(id) );

			IDfWorkitem wi = qi.getWorkitem();
			// A work item in runtime state 0 is acquired first, as in acquireTask; in other states
			// complete is called directly.
			if ( wi.getRuntimeState()==0 )
				wi.acquire();
			wi.complete();

		} finally {
			releaseSession(session);
		}

	}

	/**
	 * Each entry is compared with equals, so matching is exact and case-sensitive, a null entry
	 * throws NullPointerException and a null findStr finds nothing.
	 */
	public boolean containsString (String list[], String findStr) {
		for ( int i = 0; i < list.length; i++ ) {
			String listStr = list[i];
			if ( listStr.equals(findStr) ) {
				return true;
			}
		}
		return false;
	}

	public long dateToMillis (Date inputDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(inputDate);
		return cal.getTimeInMillis();
	}

	public void delegateTask (String workItemId, String user) throws DfException {

		IDfSession session = initializeSession();

		try {

			IDfId id = clientX.getId(workItemId);

			IDfWorkitem wi = (IDfWorkitem) ( session.getObject(id) );
			if ( wi.getRuntimeState()==0 ) {
				wi.acquire();
			}
			wi.delegateTask(user);

		} finally {
			releaseSession(session);
		}

	}

	public void delegateTask (String[] workItemIds, String user) throws DfException {

		// Each id gets its own session; if one throws, the loop stops and earlier delegations stay
		// in effect.
		for ( int i = 0; i < workItemIds.length; i++ ) {
			delegateTask(workItemIds[i], user);
		}

	}
	
	public String generateContentHash(String sourceObjectId) throws DfException, IOException, NoSuchAlgorithmException {
		 IDfSession session = initializeSession();		
		 String hash = null;
		 
		 try {
			 IDfId sourceObjectDfId = clientX.getId(sourceObjectId);
			 
			 IDfDocument sourceDoc = null;
			 InputStream content = null;
			 
			 // Get the document
			 try {			
				 // Each of the three steps wraps its exception in a DfException that names the
				 // failing step.
				 sourceDoc = (IDfDocument) session.getObject(sourceObjectDfId);
			 }
			 catch (Exception e) {
				 throw new DfException("Source object ID '" + sourceObjectId + "' does not represent a document. Could not cast object to IDfDocument. Exception: " + e.getMessage());
			 }
			 
			 // Get the document's content
			 try {			
				 content = sourceDoc.getContent();
			 }
			 catch (Exception e) {
				 throw new DfException("Could not get document's content. Exception: " + e.getMessage());
			 }
			 
			 // Generate hash
			 try {			
				 // Returns the SHA-1 digest as 40 lowercase hex characters.
				 hash = DTbJavaServicesHelper.generateSHA1Hash(content);
			 }
			 catch (Exception e) {
				 throw new DfException("Could not genenrate hash value. Exception: " + e.getMessage());
			 }

		 } finally {
			 releaseSession(session);
		 }
		 
	 	 return hash;
		
	}
	
	public String iCalCreate (Date startDate, Date endDate, String eventName, String location, String description, String url)
	        throws Exception {

		return DTbJavaServicesHelper.iCalCreate(startDate, endDate, eventName, location, description, url);

	}

	public Date millisToDate (long milliseconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milliseconds);
		return cal.getTime();
	}

	/**
	 * Relative to the current time, so a date two hours back gives a phrase such as "2 hours ago".
	 */
	public String prettyTime (Date inputDate) {
		PrettyTime formatter = new PrettyTime();
		return formatter.format(inputDate);
	}

	public boolean regexMatch (String input, String regex) {
		return regexMatch(input, regex, 0);
	}

	/**
	 * find searches anywhere in input, so "abc123" with "\\d+" is true though the whole string
	 * does not match; flags take Pattern constants such as Pattern.CASE_INSENSITIVE.
	 */
	public boolean regexMatch (String input, String regex, int flags) {

		Pattern pattern = Pattern.compile(regex, flags);
		Matcher matcher = pattern.matcher(input);

		return matcher.find();
	}
	
	public String regexGroup (String input, String regex) {
		return regexGroup(input, regex, 0);
	}

	// Uses first capture group
	public String regexGroup (String input, String regex, int flags) {
		
		Pattern pattern = Pattern.compile(regex, flags);
		Matcher matcher = pattern.matcher(input);

		// If nothing matches, the result is null.
		if ( !matcher.find() ) {
			return null;
		}

		// Only the first match counts, and regex needs a capture group or group(1) throws;
		// "id=42;id=7" with "id=(\\d+)" yields "42".
		return matcher.group(1);
	}
	
	public String[] regexGroups (String input, String regex) {
		return regexGroups(input, regex, 0);
	}

	// Uses all capture groups
	public String[] regexGroups (String input, String regex, int flags) {
		
		Pattern pattern = Pattern.compile(regex, flags);
		Matcher matcher = pattern.matcher(input);

		// If nothing matches, the result is null.
		if ( !matcher.find() ) {
			return null;
		}
		
		// Holds groups 1 to groupCount of the first match, so "a-b" with "(\\w)-(\\w)" gives
		// {"a","b"}; a group that did not take part is null, and a regex without groups gives an
		// empty array.
		String groups[] = new String [matcher.groupCount()];

		for (int i=1; i <= matcher.groupCount(); i++) {
			groups[i-1] = matcher.group(i);
		}
		
		return groups;
	}
	
	public String regexReplaceAll (String input, String regex, String replacement) {
		return regexReplaceAll(input, regex, 0, replacement);
	}
	
	// Replaces every match of regex in input with replacement
	public String regexReplaceAll (String input, String regex, int flags, String replacement) {
		
		Pattern pattern = Pattern.compile(regex, flags);
		Matcher matcher = pattern.matcher(input);

		matcher.find();
		
		// Every match from the start of input is replaced and $n in replacement refers to a
		// capture group; "a1b2" with "\\d" and "#" gives "a#b#".
		return matcher.replaceAll(replacement);
	}

	public String saveAttrsToXML (String sourceObjectId, String optTargetDocumentType) throws DfException, IOException,
	        NoSuchAlgorithmException {
		
		IDfDocument doc = null;
		
		IDfSession session = initializeSession();

		try {
			
			// Convert source object to XML string
			IDfId sourceObjectDfId = clientX.getId(sourceObjectId);
			IDfSysObject sourceObj = (IDfSysObject) session.getObject(sourceObjectDfId);
			String content = DTbJavaServicesHelper.getObjectAsXML(sourceObj);
			
			// Create the target document, or convert the source object to a document
			if (optTargetDocumentType != null && ! optTargetDocumentType.equals("")) {
				
				try {
					// With a type given, a new document named after the source plus "-XML" is
					// created and saved, and the source stays unchanged.
					doc = (IDfDocument) session.newObject(optTargetDocumentType);
					doc.setString("object_name", sourceObj.getObjectName() + "-XML");
					doc.save();
				}
				catch (Exception e) {
					throw new DfException("Could not create document of type '" + optTargetDocumentType + "'. Exception: " + e.getMessage());
				}
				
			}
			else {
				
				try {
					// Without a type, the source itself becomes the target and its content is
					// replaced by the XML; a source that is not a document fails this cast with a
					// DfException.
					doc = (IDfDocument) sourceObj;
				}
				catch (Exception e) {
					throw new DfException("No targetDocumentType specified, and source object doesn't appear to be a document. Exception: " + e.getMessage());
				}
				
			}
			
			// Convert String content to ByteArrayOutputStream and save it to the target document
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				baos.write(content.getBytes());
				doc.setContentType("xml");
				doc.setContent(baos);
				doc.save();
			}
			catch (Exception e) {
				throw new DfException("Could not set content on document. Exception: " + e.getMessage());
			}
			

		} finally {
			releaseSession(session);
		}
		
		// The returned id is that of whichever document received the XML.
		return doc.getObjectId().getId();

	}

	public void sleepFor (int seconds) throws InterruptedException {

		// Nothing to wait for when the time is already reached
		if ( seconds > 0 ) {
			// Multiplying by 1000L makes the product a long, so large second counts cannot
			// overflow int arithmetic.
			Thread.sleep(seconds * 1000L);
		}

	}

	public void sleepUntil (Date untilDate) throws InterruptedException {

		Calendar untilCal = Calendar.getInstance();
		untilCal.setTime(untilDate);
		long now = Calendar.getInstance().getTimeInMillis();
		long then = untilCal.getTimeInMillis();

		// Integer division drops the fraction, so a target 2.9 seconds ahead sleeps 2 seconds, and
		// a past date gives a negative count that sleepFor ignores.
		int seconds = (int) ( ( then-now ) / 1000 );

		sleepFor(seconds);

	}

	public String transformDocToPDF(String sourceDocumentId, String targetDocumentType, String targetDocumentName) throws Exception {
		
		 IDfSession session = initializeSession();
		 String targetDocumentId = null; 
		 
		 try {
			 // The helper works within this session, which is released only after the transform
			 // request is submitted.
			 targetDocumentId = DTbJavaServicesHelper.transformDocToPDF(sourceDocumentId, targetDocumentType, targetDocumentName, session);
		 } finally {
			 releaseSession(session);
		 }
		
		 return targetDocumentId;	
		 
	}
	
}
