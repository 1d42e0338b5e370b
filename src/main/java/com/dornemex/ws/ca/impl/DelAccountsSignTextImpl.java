/*
 * Adapts one delete-accounts request or response to the abstract sign-text unit. Which constructor
 * ran sets the direction, and the direction chooses between the configured request and response
 * header field lists. Both convert methods build a fresh EBStructNode from the header, with the
 * body always null and the exception filled only for a response. Body, details, body fields and
 * other fields are always empty or null.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.DelAccountsRequestExt;
import com.dornemex.bos.ebservice.DelAccountsResponseExt;
import com.dornemex.ebservice.itrus.ItrusConfigHelper;
import com.dornemex.ws.ca.EBExtUtils;

/**
 * Sign-text unit for delete-accounts messages. They carry no body, so the signed text is the header and, on a
 * response, the exception; only header fields are encrypted.
 */
public class DelAccountsSignTextImpl extends AbstractSignTextUnit {
    /**
     * Only one of these is filled, by the constructor that ran; with a null argument neither is,
     * and getHeader returns null.
     */
    private EBRequest request;
    private EBResponse response;
    /**
     * Fixed at construction; true makes getHeaderEncodeFields return the request list.
     */
    private boolean isRequest;
    private ItrusConfigHelper helper;

    public DelAccountsSignTextImpl(EBRequest req) {
        super(req);
        this.request = req;
        this.isRequest = true;
        // The field lists are later read through this reference, which is taken at construction.
        this.helper = EBExtUtils.getConfigHelper();
    }

    public DelAccountsSignTextImpl(EBResponse rsp) {
        super(rsp);
        this.response = rsp;
        this.isRequest = false;
        this.helper = EBExtUtils.getConfigHelper();
    }

    /**
     * No body: "", as for a null body in the other units.
     */
    public String getRequstSignPlainText(Object obj) {
        return "";
    }

    public String getResponseSignPlainText(Object obj) {
        return "";
    }

    public EBStructNode convertToEbRequestNode(Object ebRequest) {
        // The cast throws ClassCastException for any other message class.
        DelAccountsRequestExt request = (DelAccountsRequestExt)ebRequest;
        EBStructNode node = new EBStructNode();
        node.setBody(null);
        node.setHeader(request.getHeader());
        node.setException(null);
        return node;
    }

    public EBStructNode convertToEbResponseNode(Object ebResponse) {
        DelAccountsResponseExt response = (DelAccountsResponseExt)ebResponse;
        EBStructNode node = new EBStructNode();
        node.setBody(null);
        node.setHeader(response.getHeader());
        // A response without an exception yields a node whose exception is null.
        node.setException(response.getException());
        return node;
    }

    public String[] getHeaderEncodeFields() {
        // The flag is checked rather than request, so a response-built unit always gets the
        // response list.
        if(this.isRequest) {
            return helper.getDelAccountsRequestHeaderEncodeFields();
        }
        return helper.getDelAccountsResponseHeaderEncodeFields();
    }

    public String[] getBodyEncodeFields() {
        // An empty array, never null: this kind encrypts no body field.
        return new String[0];
    }

    public String[] getOtherEncodeFields() {
        return new String[0];
    }

    public EBHeader getHeader() {
        if(request != null) {
            return this.request.getHeader();
        } else if(response != null) {
            return this.response.getHeader();
        }
        return null;
    }

    /**
     * Null, consistent with the null body that both convert methods store.
     */
    public Object getBody() {
        return null;
    }

    public Object[] getDetails() {
        return null;
    }
}
