/*
 * Builds messages with the fixtures from EBExtUtilsTest and compares the sign texts that units and
 * SignPlainTextUtils produce against literal strings. The checks cover how details are joined,
 * where the exception text goes, and what a message without a matching unit gives. The two example
 * programs are run with System.out redirected into a buffer so their printed lines can be
 * compared.
 */
package com.dornemex.ws.ca.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.LinkPayResponseBody;
import com.dornemex.bos.ebservice.LinkPayResponseExt;
import com.dornemex.bos.ebservice.PayBody;
import com.dornemex.bos.ebservice.PayRequestExt;
import com.dornemex.bos.ebservice.PayResponseExt;
import com.dornemex.bos.ebservice.PaymentDetail;
import com.dornemex.bos.ebservice.QueryLinkPayResponseBody;
import com.dornemex.bos.ebservice.QueryLinkPayResponseExt;
import com.dornemex.ws.ca.EBExtUtils;
import com.dornemex.ws.ca.EBExtUtilsTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

/**
 * The sign texts that the units build, the provider lookup, and the two programs with a main.
 */
public class SignTextTest {

	@Before
	public void setUp() throws Exception {
		// Loads the sample configuration before each test, as EBExtUtilsTest does.
		EBExtUtils.getInstance(EBExtUtilsTest.CONFIG);
	}

	static String run(Runnable program) {
		// System.out is restored in finally even if the program throws; autoflush pushes each
		// printed line into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void exampleProgramsPrint() throws Exception {
		String lines = run(() -> {
			try {
				TestSignAndEncrypt.main(new String[] {EBExtUtilsTest.CONFIG});
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so those from main are wrapped.
				throw new RuntimeException(e);
			}
		});
		// Carriage returns are stripped so the check also holds where println writes CRLF.
		assertEquals("true\ntrue\n", lines.replace("\r", ""));

		// \R splits on any line break, and only the first printed line is compared.
		String payBody = run(() -> SignPlainTextUtils.main(new String[0])).split("\\R")[0];
		// The expected line is Java source for the PayBody sign text, with its quotes and getter
		// calls.
		assertEquals("\"PayBody{batchSeqID:\"+payBody.getBatchSeqID()+\",batchBizNo:\"+payBody.getBatchBizNo()"
				+ "+\",totalCount:\"+payBody.getTotalCount()+\",totalAmount:\"+payBody.getTotalAmount()"
				+ "+\",verifyField:\"+payBody.getVerifyField()+\",feeType:\"+payBody.getFeeType()"
				+ "+\",thirdAccNo:\"+payBody.getThirdAccNo()+\",}\"", payBody);
	}

	@Test
	public void payDetailsAreJoinedWithOneComma() {
		PayRequestExt req = new PayRequestExt();
		req.setHeader(EBExtUtilsTest.header());
		req.setBody(EBExtUtilsTest.payBody());
		PaySignTextImpl unit = new PaySignTextImpl(req);
		String text = unit.getRequstSignPlainText(req.getBody());
		// Exactly one comma must separate the end of the first detail from the start of the
		// second.
		assertTrue(text, text.contains("bankStatusMsg:null},{detailSeqID:D-6222002,"));
		assertTrue(text, text.endsWith("bankStatusMsg:null}]}"));

		PayBody empty = new PayBody();
		empty.setDetails(new PaymentDetail[0]);
		// An empty detail array still produces the brackets, with nothing between them.
		assertTrue(unit.getRequstSignPlainText(empty).endsWith(",paymentDetail:[]}"));
	}

	@Test
	public void responseTextJoinsLinkPayDetailsAndSkipsAnAbsentException() {
		LinkPayResponseExt rsp = new LinkPayResponseExt();
		rsp.setHeader(EBExtUtilsTest.header());
		rsp.setBody(new LinkPayResponseBody());
		rsp.getBody().setLinkPayDetails(EBExtUtilsTest.linkDetails());
		LinkPaySignTextImpl unit = new LinkPaySignTextImpl(rsp);
		String text = unit.getResponseMixSignPlainText();
		// The second link-pay detail follows the first after one comma and carries the
		// LinkPayDetail: label.
		String labelled = "LinkPayDetail:{payerAccNo:P1,type:null,detailSeqID:null,detailBizNo:null,payeeAccNo:62221,";
		assertTrue(text, text.contains("bankStatusMsg:null}," + labelled));
		assertTrue(text, text.endsWith("bankStatusMsg:null}]}"));
		// With no exception set, no exception text is added.
		assertFalse(text, text.contains("EBException"));

		QueryLinkPayResponseExt query = new QueryLinkPayResponseExt();
		query.setHeader(EBExtUtilsTest.header());
		query.setBody(new QueryLinkPayResponseBody());
		query.getBody().setLinkPayDetails(EBExtUtilsTest.linkDetails());
		// The query unit must join details in the same way.
		String queryText = new QueryLinkPaySignTextImpl(query).getResponseMixSignPlainText();
		assertTrue(queryText, queryText.contains("bankStatusMsg:null}," + labelled));

		rsp.setException(EBExtUtilsTest.exception());
		// Once an exception is set, its text follows the closing brackets of the body, in this
		// unit's own form, which differs from the one SignPlainTextUtils writes below.
		assertTrue(unit.getResponseMixSignPlainText().endsWith("]}EBException{,errorCode:E100,time:null,source:null,"
				+ "context:null,correlationID:null,innerException:null}"));
	}

	@Test
	public void signPlainTextUtilsJoinsHeaderExceptionAndBody() {
		PayRequestExt req = new PayRequestExt();
		req.setHeader(EBExtUtilsTest.header());
		req.setBody(EBExtUtilsTest.payBody());
		// Every header field appears in a fixed order, with null for the ones left unset.
		String header = "EBHeader{clientName:client,clientVersion:null,messageType:null,bizType:null,subBizType:null,"
				+ "operationName:null,accNo:6222000011112222,currency:null,requestTime:20150417,responseTime:null,"
				+ "atomicServiceName:null,bankBizCodes:null,bankBizNames:null}";
		String request = SignPlainTextUtils.getSignPlainText(req);
		assertTrue(request, request.startsWith(header + "PayBody{batchSeqID:B1,batchBizNo:null,totalCount:null,"
				+ "totalAmount:30.00,"));

		PayResponseExt rsp = new PayResponseExt();
		rsp.setHeader(req.getHeader());
		rsp.setBody(req.getBody());
		rsp.setException(EBExtUtilsTest.exception());
		// In a response, the exception text sits between the header and the body, and the body
		// text must match the request's, taken by cutting the header off the request text.
		assertEquals(header + "EBException{message:rejected,errorCode:E100,errorClass:null,time:null,source:null,"
				+ "context:null,correlationID:null,innerException:null}" + request.substring(header.length()),
				SignPlainTextUtils.getSignPlainText(rsp));

		rsp.setBody(new PayBody());
		// A body whose details were never set still ends with an empty list.
		assertTrue(SignPlainTextUtils.getSignPlainText(rsp).endsWith(",paymentDetail:[]}"));
	}

	@Test
	public void unknownRequestHasNoSignUnitAndNoSignData() {
		EBRequest other = new EBRequest();
		// A plain EBRequest matches no unit: both lookups give null, and the sign data is an empty
		// string rather than an exception.
		assertNull(EBSignProviderUtils.getSignUnit(other));
		assertNull(EBSignProviderUtils.getEncryDataProvider(other));
		assertEquals("", EBSignProviderUtils.getSignData(other));
	}
}
