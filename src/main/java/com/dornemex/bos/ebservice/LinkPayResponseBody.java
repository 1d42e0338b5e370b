/*
 * Link-pay response body: a status, its message and the per-entry LinkPayDetail array, stored by
 * reference with no copy. It has the same fields as QueryLinkPayResponseBody but is a separate
 * type.
 */
package com.dornemex.bos.ebservice;

/**
 * Body of a link-pay response.
 */
public class LinkPayResponseBody {
	private String status;
	private String statusMsg;
	private LinkPayDetail[] linkPayDetails;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public LinkPayDetail[] getLinkPayDetails() {
		return linkPayDetails;
	}

	public void setLinkPayDetails(LinkPayDetail[] linkPayDetails) {
		this.linkPayDetails = linkPayDetails;
	}
}
