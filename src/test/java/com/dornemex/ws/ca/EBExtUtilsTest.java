/*
 * Each round trip seals a message through EBExtUtils, checks that every sensitive value now reads
 * as the mask, then opens it. After opening, the signature must verify and every value must be
 * back as before. EBExtUtils holds one loaded configuration shared by all tests, and setUp reloads
 * the sample configuration before each test. Tests that load a temporary configuration, such as
 * switches, therefore cannot affect later tests. Other tests change a value between sealing and
 * opening, or open data that was never sealed, and expect false or an exception.
 */
package com.dornemex.ws.ca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornemex.bos.ebservice.*;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Round trips through EBExtUtils on the sample configuration config/itrus, which encrypts accNo in
 * every header, totalAmount in pay bodies, parentAcnt in link-pay request bodies and the payee
 * account and amount (and the link-pay payer account) in details.
 */
public class EBExtUtilsTest {
	/**
	 * A path relative to the working directory, so the tests must run from the project root.
	 */
	public static final String CONFIG = "config/itrus";
	/**
	 * The value that sealing leaves in place of each encrypted field.
	 */
	static final String MASK = "******";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Reloads the sample configuration, undoing any temporary configuration loaded by an
		// earlier test.
		EBExtUtils.getInstance(CONFIG);
	}

	public static EBHeader header() {
		EBHeader header = new EBHeader();
		header.setClientName("client");
		// The sample configuration encrypts accNo in every header, so every round trip checks this
		// value.
		header.setAccNo("6222000011112222");
		header.setRequestTime("20150417");
		return header;
	}

	public static EBException exception() {
		EBException ex = new EBException();
		ex.setErrorCode("E100");
		ex.setMessage("rejected");
		return ex;
	}

	public static PayBody payBody() {
		PayBody body = new PayBody();
		body.setBatchSeqID("B1");
		// 30.00 is the sum of the two detail amounts; 6222001 is the value payRoundTrip later
		// searches the log for.
		body.setTotalAmount("30.00");
		body.setDetails(new PaymentDetail[] {detail("6222001", "10.00"), detail("6222002", "20.00")});
		return body;
	}

	static PaymentDetail detail(String payeeAccNo, String amount) {
		PaymentDetail detail = new PaymentDetail();
		detail.setDetailSeqID("D-" + payeeAccNo);
		detail.setPayeeAccNo(payeeAccNo);
		detail.setPayeeAccName("name " + payeeAccNo);
		detail.setAmount(amount);
		return detail;
	}

	public static LinkPayDetail[] linkDetails() {
		LinkPayDetail[] details = new LinkPayDetail[2];
		for (int i = 0; i < details.length; i++) {
			details[i] = new LinkPayDetail();
			details[i].setPayerAccNo("P" + i);
			details[i].setPayeeAccNo("6222" + i);
			// For i = 0 and 1 this gives payers P0 and P1, payees 62220 and 62221, and amounts
			// 0.50 and 1.50.
			details[i].setAmount(i + ".50");
		}
		return details;
	}

	/**
	 * The order is header account, total, then payee and amount of each detail. For payBody():
	 * [6222000011112222, 30.00, 6222001, 10.00, 6222002, 20.00].
	 */
	static String[] payValues(EBHeader header, PayBody body) {
		List<String> values = new ArrayList<String>(Arrays.asList(header.getAccNo(), body.getTotalAmount()));
		for (PaymentDetail d : body.getDetails()) {
			values.addAll(Arrays.asList(d.getPayeeAccNo(), d.getAmount()));
		}
		return values.toArray(new String[0]);
	}

	/**
	 * Extra values come first, then the header account, then payer, payee and amount of each
	 * detail. With no extras: [accNo, P0, 62220, 0.50, P1, 62221, 1.50].
	 */
	static String[] linkValues(EBHeader header, LinkPayDetail[] details, String... more) {
		List<String> values = new ArrayList<String>(Arrays.asList(more));
		values.add(header.getAccNo());
		for (LinkPayDetail d : details) {
			values.addAll(Arrays.asList(d.getPayerAccNo(), d.getPayeeAccNo(), d.getAmount()));
		}
		return values.toArray(new String[0]);
	}

	/**
	 * signAndEncrypt is overloaded, so the static type must be chosen here; anything that is not
	 * an EBRequest is cast to EBResponse.
	 */
	static void seal(Object message) throws Exception {
		if (message instanceof EBRequest) {
			EBExtUtils.signAndEncrypt((EBRequest) message);
		} else {
			EBExtUtils.signAndEncrypt((EBResponse) message);
		}
	}

	static boolean open(Object message) throws Exception {
		if (message instanceof EBRequest) {
			return EBExtUtils.decryptAndVerify((EBRequest) message);
		}
		return EBExtUtils.decryptAndVerify((EBResponse) message);
	}

	/** Seals the message, checks that the sensitive values are masked, then opens and checks them back. */
	static void assertRoundTrip(Object message, EBExt ext, Supplier<String[]> sensitive) throws Exception {
		// The supplier is called again after each step because sealing and opening replace the
		// field values in place.
		String[] before = sensitive.get();
		seal(message);
		for (String value : sensitive.get()) {
			assertEquals(MASK, value);
		}
		assertNotNull(ext.getSignedData());
		assertNotNull(ext.getEncryptedData());
		// Opening must report a verified signature before the values are compared.
		assertTrue(open(message));
		assertArrayEquals(before, sensitive.get());
	}

	/** Also: no decrypted value reaches the debug log, and an unset sensitive field comes back unset. */
	@Test
	public void payRoundTrip() throws Exception {
		// Forces DEBUG on the EBExtUtils logger and captures its output in memory, so any logging
		// of decrypted values would show up in the buffer.
		StringWriter log = new StringWriter();
		Logger logger = Logger.getLogger(EBExtUtils.class);
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		logger.setLevel(Level.DEBUG);
		logger.addAppender(appender);
		try {
			PayRequestExt req = new PayRequestExt();
			req.setEbExt(new EBExt());
			req.setHeader(header());
			req.setBody(payBody());
			assertRoundTrip(req, req.getEbExt(), () -> payValues(req.getHeader(), req.getBody()));

			PayResponseExt rsp = new PayResponseExt();
			rsp.setEbExt(new EBExt());
			rsp.setHeader(header());
			rsp.setException(exception());
			rsp.setBody(payBody());
			// An unset total must still read as the mask after sealing, and must be null again
			// after opening.
			rsp.getBody().setTotalAmount(null);
			assertRoundTrip(rsp, rsp.getEbExt(), () -> payValues(rsp.getHeader(), rsp.getBody()));
		} finally {
			// Done in finally so later tests neither log into this writer nor keep the forced
			// level; a null level makes log4j inherit the parent logger's level again.
			logger.removeAppender(appender);
			logger.setLevel(null);
		}
		// The whole log is the failure message, so a leak shows where the value appeared.
		assertFalse(log.toString(), log.toString().contains("6222001"));
	}

	@Test
	public void queryPayRoundTrip() throws Exception {
		QueryPayRequestExt req = new QueryPayRequestExt();
		req.setEbExt(new EBExt());
		req.setHeader(header());
		req.setBody(new QueryPayRequestBody());
		req.getBody().setBatchSeqID("B1");
		// The query body has no encrypted field, so only the header account is checked.
		assertRoundTrip(req, req.getEbExt(), () -> new String[] {req.getHeader().getAccNo()});

		QueryPayResponseExt rsp = new QueryPayResponseExt();
		rsp.setEbExt(new EBExt());
		rsp.setHeader(header());
		rsp.setException(exception());
		rsp.setBody(payBody());
		// The response reuses payBody, so its total and details are masked just as in a pay
		// request.
		assertRoundTrip(rsp, rsp.getEbExt(), () -> payValues(rsp.getHeader(), rsp.getBody()));
	}

	@Test
	public void linkPayRoundTrip() throws Exception {
		LinkPayRequestExt req = new LinkPayRequestExt();
		req.setEbExt(new EBExt());
		req.setHeader(header());
		req.setBody(new LinkPayRequestBody());
		req.getBody().setParentAcnt("6222999");
		req.getBody().setDetails(linkDetails());
		assertRoundTrip(req, req.getEbExt(),
				() -> linkValues(req.getHeader(), req.getBody().getDetails(), req.getBody().getParentAcnt()));

		LinkPayResponseExt rsp = new LinkPayResponseExt();
		rsp.setEbExt(new EBExt());
		rsp.setHeader(header());
		rsp.setException(exception());
		rsp.setBody(new LinkPayResponseBody());
		rsp.getBody().setLinkPayDetails(linkDetails());
		assertRoundTrip(rsp, rsp.getEbExt(), () -> linkValues(rsp.getHeader(), rsp.getBody().getLinkPayDetails()));
	}

	@Test
	public void queryLinkPayRoundTrip() throws Exception {
		QueryLinkPayRequestExt req = new QueryLinkPayRequestExt();
		req.setEbExt(new EBExt());
		req.setHeader(header());
		req.setBody(new QueryLinkPayRequestBody());
		req.getBody().setBatchSeqID("B1");
		assertRoundTrip(req, req.getEbExt(), () -> new String[] {req.getHeader().getAccNo()});

		QueryLinkPayResponseExt rsp = new QueryLinkPayResponseExt();
		rsp.setEbExt(new EBExt());
		rsp.setHeader(header());
		rsp.setException(exception());
		rsp.setBody(new QueryLinkPayResponseBody());
		rsp.getBody().setLinkPayDetails(linkDetails());
		assertRoundTrip(rsp, rsp.getEbExt(), () -> linkValues(rsp.getHeader(), rsp.getBody().getLinkPayDetails()));
	}

	/** Balance, Detail, SyncAccounts and DelAccounts carry no body: only header fields are encrypted. */
	@Test
	public void headerOnlyKindsRoundTrip() throws Exception {
		// Four kinds, each as a request and as a response.
		Object[] messages = {new BalanceRequestExt(), new BalanceResponseExt(), new DetailRequestExt(),
				new DetailResponseExt(), new SyncAccountsRequestExt(), new SyncAccountsResponseExt(),
				new DelAccountsRequestExt(), new DelAccountsResponseExt()};
		for (Object message : messages) {
			EBExt ext = new EBExt();
			// Reflection is used because message is typed as Object; getMethod throws if a class
			// lacks setEbExt.
			message.getClass().getMethod("setEbExt", EBExt.class).invoke(message, ext);
			EBHeader header = header();
			if (message instanceof EBResponse) {
				((EBResponse) message).setHeader(header);
				((EBResponse) message).setException(exception());
			} else {
				((EBRequest) message).setHeader(header);
			}
			// The lambda reads the same header object that was put on the message, so it sees the
			// masked value and then the restored one.
			assertRoundTrip(message, ext, () -> new String[] {header.getAccNo()});
		}
	}

	/** An error reply carries a body with no detail list. */
	@Test
	public void responsesWithoutDetailsRoundTrip() throws Exception {
		PayResponseExt pay = new PayResponseExt();
		pay.setBody(new PayBody());
		QueryPayResponseExt queryPay = new QueryPayResponseExt();
		queryPay.setBody(new PayBody());
		LinkPayResponseExt linkPay = new LinkPayResponseExt();
		linkPay.setBody(new LinkPayResponseBody());
		QueryLinkPayResponseExt queryLinkPay = new QueryLinkPayResponseExt();
		queryLinkPay.setBody(new QueryLinkPayResponseBody());
		for (EBResponse rsp : new EBResponse[] {pay, queryPay, linkPay, queryLinkPay}) {
			EBExt ext = new EBExt();
			rsp.getClass().getMethod("setEbExt", EBExt.class).invoke(rsp, ext);
			rsp.setHeader(header());
			rsp.setException(exception());
			// Only the header account is checked, because the empty bodies hold no values to
			// compare.
			assertRoundTrip(rsp, ext, () -> new String[] {rsp.getHeader().getAccNo()});
		}
	}

	@Test
	public void valueChangedAfterSigningFailsVerification() throws Exception {
		// An encrypted amount is restored on decryption, so the change is made between signing and encrypting.
		PayRequestExt req = new PayRequestExt();
		req.setEbExt(new EBExt());
		req.setHeader(header());
		req.setBody(payBody());
		// Decryption brings back 2000.00 rather than the signed 20.00, so verification returns
		// false instead of throwing.
		EBExtUtils.signRqst(req);
		req.getBody().getDetails()[1].setAmount("2000.00");
		EBExtUtils.encryptRqst(req);
		assertFalse(EBExtUtils.decryptAndVerify(req));

		PayResponseExt rsp = new PayResponseExt();
		rsp.setEbExt(new EBExt());
		rsp.setHeader(header());
		rsp.setException(exception());
		rsp.setBody(payBody());
		EBExtUtils.signAndEncrypt(rsp);
		// errorCode is not among the encrypted fields, so changing it after sealing is enough to
		// break the signature.
		rsp.getException().setErrorCode("E000");
		assertFalse(EBExtUtils.decryptAndVerify(rsp));

		BalanceRequestExt balance = new BalanceRequestExt();
		balance.setEbExt(new EBExt());
		balance.setHeader(header());
		EBExtUtils.signAndEncrypt(balance);
		// clientName is sent in clear, so changing it after sealing is enough to break the
		// signature.
		balance.getHeader().setClientName("other");
		assertFalse(EBExtUtils.decryptAndVerify(balance));
	}

	/** A test-owned configuration: the sample one with the given settings appended, and the sample keystore. */
	String configWith(String... settings) throws Exception {
		// Later lines override earlier keys when the file is loaded into Properties, so appended
		// settings replace the sample values.
		Path dir = tmp.newFolder().toPath();
		Files.copy(Paths.get(CONFIG, "itrus.p12"), dir.resolve("itrus.p12"));
		List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get(CONFIG, "itrus.properties")));
		lines.addAll(Arrays.asList(settings));
		Files.write(dir.resolve("itrus.properties"), lines);
		return dir.toString();
	}

	@Test
	public void switches() throws Exception {
		// With useItrus=false, sealing changes nothing and sets no signature, and opening still
		// reports true.
		EBExtUtils.getInstance(configWith("useItrus=false"));
		PayRequestExt pay = new PayRequestExt();
		pay.setEbExt(new EBExt());
		pay.setHeader(header());
		pay.setBody(payBody());
		EBExtUtils.signAndEncrypt(pay);
		assertEquals("6222000011112222", pay.getHeader().getAccNo());
		assertNull(pay.getEbExt().getSignedData());
		assertTrue(EBExtUtils.decryptAndVerify(pay));

		// This configuration turns off both steps for balance requests but leaves pay messages
		// sealed.
		EBExtUtils.getInstance(configWith("queryRequestSignAndVerify=false", "queryRequestEncryptAndDecrypt=false"));
		BalanceRequestExt balance = new BalanceRequestExt();
		balance.setEbExt(new EBExt());
		balance.setHeader(header());
		EBExtUtils.signAndEncrypt(balance);
		// pay is still in clear after the unsealed pass above, so this sealing must now mask it.
		EBExtUtils.signAndEncrypt(pay);
		assertEquals("6222000011112222", balance.getHeader().getAccNo());
		assertNull(balance.getEbExt().getSignedData());
		assertNull(balance.getEbExt().getEncryptedData());
		assertEquals(MASK, pay.getHeader().getAccNo());
		assertTrue(EBExtUtils.decryptAndVerify(pay));
	}

	/** Data that cannot be decrypted is an error, not a message left masked. */
	@Test
	public void openingDataThatDoesNotDecryptFails() throws Exception {
		PayRequestExt req = new PayRequestExt();
		req.setEbExt(new EBExt());
		req.setHeader(header());
		req.setBody(payBody());
		String[] before = payValues(req.getHeader(), req.getBody());
		try {
			// The request was never sealed, so opening must throw and must leave the clear values
			// untouched, as checked below.
			EBExtUtils.decryptAndVerify(req);
			fail("a never sealed request was opened");
		} catch (Exception expected) {
		}
		assertArrayEquals(before, payValues(req.getHeader(), req.getBody()));

		BalanceResponseExt rsp = new BalanceResponseExt();
		rsp.setEbExt(new EBExt());
		rsp.setHeader(header());
		EBExtUtils.signAndEncrypt(rsp);
		// The plain account string is not output of encode, so decryptRsp must throw rather than
		// leave the message masked.
		rsp.getEbExt().setEncryptedData(req.getHeader().getAccNo());
		try {
			EBExtUtils.decryptRsp(rsp);
			fail("a response whose data does not decrypt was opened");
		} catch (Exception expected) {
		}
	}
}
