/*
 * Dispatches on the runtime class of an EBRequest or EBResponse across eight request and eight
 * response Ext subtypes, each of which exposes an EBExt through getEbExt. Static accessors read
 * and write the encrypted and signed strings held in that EBExt. The factories build the matching
 * sign-text object, and the same eight classes serve as both IEncryptDataProvider and ISignUnit.
 * All twelve methods test the same eight families in the same order, so supporting another message
 * type means adding a branch to each of them. No state is kept between calls.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.BalanceRequestExt;
import com.dornemex.bos.ebservice.BalanceResponseExt;
import com.dornemex.bos.ebservice.DelAccountsRequestExt;
import com.dornemex.bos.ebservice.DelAccountsResponseExt;
import com.dornemex.bos.ebservice.DetailRequestExt;
import com.dornemex.bos.ebservice.DetailResponseExt;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.LinkPayRequestExt;
import com.dornemex.bos.ebservice.LinkPayResponseExt;
import com.dornemex.bos.ebservice.PayRequestExt;
import com.dornemex.bos.ebservice.PayResponseExt;
import com.dornemex.bos.ebservice.QueryLinkPayRequestExt;
import com.dornemex.bos.ebservice.QueryLinkPayResponseExt;
import com.dornemex.bos.ebservice.QueryPayRequestExt;
import com.dornemex.bos.ebservice.QueryPayResponseExt;
import com.dornemex.bos.ebservice.SyncAccountsRequestExt;
import com.dornemex.bos.ebservice.SyncAccountsResponseExt;

/**
 * Has no fields, and every method is static.
 */
public class EBSignProviderUtils {

	/**
	 * An instance has nothing to hold, since every method is static and takes the message as an
	 * argument.
	 */
	public EBSignProviderUtils() {
	}

	/**
	 * Returns the encrypted string from the request's EBExt. A null request fails every instanceof
	 * test and yields "", as does any unlisted subtype, so the result cannot tell an unsupported
	 * type from an empty stored value. If getEbExt returns null for a matched type, the chained
	 * call throws NullPointerException.
	 */
	public static String getEncryptedData(EBRequest req) {
		if (req instanceof BalanceRequestExt) {
			return ((BalanceRequestExt) req).getEbExt().getEncryptedData();
		} else if (req instanceof DetailRequestExt) {
			return ((DetailRequestExt) req).getEbExt().getEncryptedData();
		} else if (req instanceof PayRequestExt) {
			return ((PayRequestExt) req).getEbExt().getEncryptedData();
		} else if (req instanceof QueryPayRequestExt) {
			return ((QueryPayRequestExt) req).getEbExt().getEncryptedData();
		} else if (req instanceof LinkPayRequestExt) {
			return ((LinkPayRequestExt) req).getEbExt().getEncryptedData();
		} else if (req instanceof QueryLinkPayRequestExt) {
			return ( (QueryLinkPayRequestExt) req).getEbExt().getEncryptedData();
		} else if (req instanceof SyncAccountsRequestExt) {
			return ( (SyncAccountsRequestExt) req).getEbExt().getEncryptedData();
		} else if (req instanceof DelAccountsRequestExt) {
			return ( (DelAccountsRequestExt) req).getEbExt().getEncryptedData();
		} else {
			return "";
		}
	}

	/**
	 * Response form of the lookup above, with the same eight-way dispatch and the same "" result
	 * for a null or unlisted response.
	 */
	public static String getEncryptedData(EBResponse rsp) {
		if (rsp instanceof BalanceResponseExt) {
			return ((BalanceResponseExt) rsp).getEbExt().getEncryptedData();
		} else if (rsp instanceof DetailResponseExt) {
			return ((DetailResponseExt) rsp).getEbExt().getEncryptedData();
		} else if (rsp instanceof PayResponseExt) {
			return ((PayResponseExt) rsp).getEbExt().getEncryptedData();
		} else if (rsp instanceof QueryPayResponseExt) {
			return ((QueryPayResponseExt) rsp).getEbExt().getEncryptedData();
		} else if (rsp instanceof LinkPayResponseExt) {
			return ((LinkPayResponseExt) rsp).getEbExt().getEncryptedData();
		} else if (rsp instanceof QueryLinkPayResponseExt) {
			return ((QueryLinkPayResponseExt) rsp).getEbExt()
					.getEncryptedData();
		} else if (rsp instanceof SyncAccountsResponseExt) {
			return ((SyncAccountsResponseExt) rsp).getEbExt()
					.getEncryptedData();
		} else if (rsp instanceof DelAccountsResponseExt) {
			return ((DelAccountsResponseExt) rsp).getEbExt()
					.getEncryptedData();
		} else {
			return "";
		}
	}

	/**
	 * Builds the sign-text object for a request by passing the request itself to the matching
	 * constructor; for example, a PayRequestExt yields new PaySignTextImpl(request). Returns null
	 * for a null or unlisted request, unlike the string getters that return "", so a caller has to
	 * test for null before use.
	 */
	public static IEncryptDataProvider getEncryDataProvider(EBRequest request) {
		IEncryptDataProvider provider = null;
		if (request instanceof BalanceRequestExt) {
			 provider = new BalanceSignTextImpl(request);
		} else if (request instanceof DetailRequestExt) {
			provider = new DetailSignTextImpl(request);
		} else if (request instanceof PayRequestExt) {
			provider = new PaySignTextImpl(request);
		} else if (request instanceof QueryPayRequestExt) {
			provider = new QueryPaySignTextImpl(request);
		} else if (request instanceof LinkPayRequestExt) {
			provider = new LinkPaySignTextImpl(request);
		} else if (request instanceof QueryLinkPayRequestExt) {
			provider = new QueryLinkPaySignTextImpl(request);

		} else if (request instanceof SyncAccountsRequestExt) {
			provider = new SyncAccountsSignTextImpl(request);
		} else if (request instanceof DelAccountsRequestExt) {
			provider = new DelAccountsSignTextImpl(request);
		}
		return provider;
	}

	/**
	 * Same mapping for responses, with each class built from the response; for example, a
	 * DetailResponseExt yields a DetailSignTextImpl. Returns null when nothing matches.
	 */
	public static IEncryptDataProvider getEncryDataProvider(EBResponse response) {
		IEncryptDataProvider provider = null;
		if (response instanceof BalanceResponseExt) {
			provider = new BalanceSignTextImpl(response);
		} else if (response instanceof DetailResponseExt) {
			provider = new DetailSignTextImpl(response);
		} else if (response instanceof PayResponseExt) {
			provider = new PaySignTextImpl(response);
		} else if (response instanceof QueryPayResponseExt) {
			provider = new QueryPaySignTextImpl(response);
		} else if (response instanceof LinkPayResponseExt) {
			provider = new LinkPaySignTextImpl(response);

		} else if (response instanceof QueryLinkPayResponseExt) {
			provider = new QueryLinkPaySignTextImpl(response);
		} else if (response instanceof SyncAccountsResponseExt) {
			provider = new SyncAccountsSignTextImpl(response);
		} else if (response instanceof DelAccountsResponseExt) {
			provider = new DelAccountsSignTextImpl(response);
		}

		return provider;
	}

	/**
	 * Stores encryData in the response's EBExt, replacing its previous value. For a null or
	 * unlisted response the call returns without writing anything and raises no error.
	 */
	public static void setEncryData(EBResponse rsp, String encryData) {
		if (rsp instanceof BalanceResponseExt) {
			((BalanceResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		} else if (rsp instanceof DetailResponseExt) {
			((DetailResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		} else if (rsp instanceof PayResponseExt) {
			((PayResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		} else if (rsp instanceof QueryPayResponseExt) {
			((QueryPayResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		} else if (rsp instanceof LinkPayResponseExt) {
			((LinkPayResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		} else if (rsp instanceof QueryLinkPayResponseExt) {
			( (QueryLinkPayResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		} else if (rsp instanceof SyncAccountsResponseExt) {
			( (SyncAccountsResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		} else if (rsp instanceof DelAccountsResponseExt) {
			( (DelAccountsResponseExt) rsp).getEbExt().setEncryptedData(encryData);
		}
	}

	/**
	 * Request form of the writer above, taking the same argument order and returning without
	 * effect when no type matches.
	 */
	public static void setEncryData(EBRequest req,String encryData) {
		if (req instanceof BalanceRequestExt) {
			(  (BalanceRequestExt) req).getEbExt().setEncryptedData(encryData);
		} else if (req instanceof DetailRequestExt) {
			( (DetailRequestExt) req).getEbExt().setEncryptedData(encryData);
		} else if (req instanceof PayRequestExt) {
			( (PayRequestExt) req).getEbExt().setEncryptedData(encryData);
		} else if (req instanceof QueryPayRequestExt) {
			( (QueryPayRequestExt) req).getEbExt().setEncryptedData(encryData);
		} else if (req instanceof LinkPayRequestExt) {
			( (LinkPayRequestExt) req).getEbExt().setEncryptedData(encryData);
		} else if (req instanceof QueryLinkPayRequestExt) {
			( (QueryLinkPayRequestExt) req).getEbExt().setEncryptedData(encryData);
		} else if (req instanceof SyncAccountsRequestExt) {
			( (SyncAccountsRequestExt) req).getEbExt().setEncryptedData(encryData);
		} else if (req instanceof DelAccountsRequestExt) {
			( (DelAccountsRequestExt) req).getEbExt().setEncryptedData(encryData);
		}
	}

	/**
	 * Reads the signed string from the request's EBExt, returning "" for a null or unlisted
	 * request.
	 */
	public static String getSignData(EBRequest req) {
		if (req instanceof BalanceRequestExt) {
			return ((BalanceRequestExt) req).getEbExt().getSignedData();
		} else if (req instanceof DetailRequestExt) {
			return ((DetailRequestExt) req).getEbExt().getSignedData();
		} else if (req instanceof PayRequestExt) {
			return ((PayRequestExt) req).getEbExt().getSignedData();
		} else if (req instanceof QueryPayRequestExt) {
			return ( (QueryPayRequestExt) req).getEbExt().getSignedData();
		} else if (req instanceof LinkPayRequestExt) {
			return ( (LinkPayRequestExt) req).getEbExt().getSignedData();
		} else if (req instanceof QueryLinkPayRequestExt) {
			return ( (QueryLinkPayRequestExt) req).getEbExt().getSignedData();
		} else if (req instanceof SyncAccountsRequestExt) {
			return ( (SyncAccountsRequestExt) req).getEbExt().getSignedData();
		} else if (req instanceof DelAccountsRequestExt) {
			return ( (DelAccountsRequestExt) req).getEbExt().getSignedData();
		} else {
			return "";
		}
	}

	/**
	 * Response form of the signed-string reader, with the same "" result when no type matches.
	 */
	public static String getSignData(EBResponse rsp) {
		if (rsp instanceof BalanceResponseExt) {
			return ((BalanceResponseExt) rsp).getEbExt().getSignedData();
		} else if (rsp instanceof DetailResponseExt) {
			return ((DetailResponseExt) rsp).getEbExt().getSignedData();
		} else if (rsp instanceof PayResponseExt) {
			return ((PayResponseExt) rsp).getEbExt().getSignedData();
		} else if (rsp instanceof QueryPayResponseExt) {
			return ( (QueryPayResponseExt) rsp).getEbExt().getSignedData();
		} else if (rsp instanceof LinkPayResponseExt) {
			return ( (LinkPayResponseExt) rsp).getEbExt().getSignedData();
		} else if (rsp instanceof QueryLinkPayResponseExt) {
			return ( (QueryLinkPayResponseExt) rsp).getEbExt().getSignedData();
		} else if (rsp instanceof SyncAccountsResponseExt) {
			return ( (SyncAccountsResponseExt) rsp).getEbExt().getSignedData();
		} else if (rsp instanceof DelAccountsResponseExt) {
			return ( (DelAccountsResponseExt) rsp).getEbExt().getSignedData();
		} else {
			return "";
		}
	}

	/**
	 * Writes signData into the request's EBExt, and writes nothing for a null or unlisted request.
	 * If getEbExt returns the same EBExt both times, setSignData(payReq, s) followed by
	 * getSignData(payReq) returns s.
	 */
	public static void setSignData(EBRequest req, String signData) {
		if (req instanceof BalanceRequestExt) {
			((BalanceRequestExt) req).getEbExt().setSignedData(signData);
		} else if (req instanceof DetailRequestExt) {
			((DetailRequestExt) req).getEbExt().setSignedData(signData);
		} else if (req instanceof PayRequestExt) {
			((PayRequestExt) req).getEbExt().setSignedData(signData);
		} else if (req instanceof QueryPayRequestExt) {
			((QueryPayRequestExt) req).getEbExt().setSignedData(signData);
		} else if (req instanceof LinkPayRequestExt) {
			( (LinkPayRequestExt) req).getEbExt().setSignedData(signData);
		} else if (req instanceof QueryLinkPayRequestExt) {
			( (QueryLinkPayRequestExt) req).getEbExt().setSignedData(signData);
		} else if (req instanceof SyncAccountsRequestExt) {
			( (SyncAccountsRequestExt) req).getEbExt().setSignedData(signData);
		} else if (req instanceof DelAccountsRequestExt) {
			( (DelAccountsRequestExt) req).getEbExt().setSignedData(signData);
		}
	}

	/**
	 * Response form of the signed-string writer, with no effect when no type matches.
	 */
	public static void setSignData(EBResponse rsp, String signData) {
		if (rsp instanceof BalanceResponseExt) {
			((BalanceResponseExt) rsp).getEbExt().setSignedData(signData);
		} else if (rsp instanceof DetailResponseExt) {
			((DetailResponseExt) rsp).getEbExt().setSignedData(signData);
		} else if (rsp instanceof PayResponseExt) {
			((PayResponseExt) rsp).getEbExt().setSignedData(signData);
		} else if (rsp instanceof QueryPayResponseExt) {
			((QueryPayResponseExt) rsp).getEbExt().setSignedData(signData);
		} else if (rsp instanceof LinkPayResponseExt) {
			( (LinkPayResponseExt) rsp).getEbExt().setSignedData(signData);
		} else if (rsp instanceof QueryLinkPayResponseExt) {
			( (QueryLinkPayResponseExt) rsp).getEbExt().setSignedData(signData);
		} else if (rsp instanceof SyncAccountsResponseExt) {
			( (SyncAccountsResponseExt) rsp).getEbExt().setSignedData(signData);
		} else if (rsp instanceof DelAccountsResponseExt) {
			( (DelAccountsResponseExt) rsp).getEbExt().setSignedData(signData);
		}

	}

	/**
	 * Uses the same class mapping as getEncryDataProvider but types the result as ISignUnit, which
	 * exposes the plain-text builders. A new instance is created on every call, and null is
	 * returned for a null or unlisted request.
	 */
	public static ISignUnit getSignUnit(EBRequest request) {
		ISignUnit signText = null;
		if (request instanceof BalanceRequestExt) {
			signText = new BalanceSignTextImpl(request);
		} else if (request instanceof DetailRequestExt) {
			signText = new DetailSignTextImpl(request);
		} else if (request instanceof PayRequestExt) {
			signText = new PaySignTextImpl(request);
		} else if (request instanceof QueryPayRequestExt) {
			signText = new QueryPaySignTextImpl(request);
		} else if (request instanceof LinkPayRequestExt) {
			signText = new LinkPaySignTextImpl(request);
		} else if (request instanceof QueryLinkPayRequestExt) {
			signText = new QueryLinkPaySignTextImpl(request);

		} else if (request instanceof SyncAccountsRequestExt) {
			signText = new SyncAccountsSignTextImpl(request);
		} else if (request instanceof DelAccountsRequestExt) {
			signText = new DelAccountsSignTextImpl(request);
		}
		return signText;
	}

	/**
	 * Response form of the sign-unit factory, returning a new instance per call or null when no
	 * type matches.
	 */
	public static ISignUnit getSignUnit(EBResponse response) {
		ISignUnit signText = null;
		if (response instanceof BalanceResponseExt) {
			signText = new BalanceSignTextImpl(response);
		} else if (response instanceof DetailResponseExt) {
			signText = new DetailSignTextImpl(response);
		} else if (response instanceof PayResponseExt) {
			signText = new PaySignTextImpl(response);
		} else if (response instanceof QueryPayResponseExt) {
			signText = new QueryPaySignTextImpl(response);
		} else if (response instanceof LinkPayResponseExt) {
			signText = new LinkPaySignTextImpl(response);
		} else if (response instanceof QueryLinkPayResponseExt) {
			signText = new QueryLinkPaySignTextImpl(response);

		} else if (response instanceof SyncAccountsResponseExt) {
			signText = new SyncAccountsSignTextImpl(response);
		} else if (response instanceof DelAccountsResponseExt) {
			signText = new DelAccountsSignTextImpl(response);
		}
		return signText;
	}
}
