// Stand-in for TWM game cash's com.twm.pt.gamecashflow.model.BillItem: the bill of one charge.
// Only the getters the SDK calls; prices are not known to the stand-in and read "0".
package com.twm.pt.gamecashflow.model;

public class BillItem {
	private final String userId, contentId, transNo, status;

	public BillItem(String userId, String contentId, String transNo, String status) {
		this.userId = userId;
		this.contentId = contentId;
		this.transNo = transNo;
		this.status = status;
	}

	public String getUserId() { return userId; }
	public String getContentId() { return contentId; }
	public String getContentPrice() { return "0"; }
	public String getPaidPrice() { return "0"; }
	public String getTrans_no() { return transNo; }
	public String getPayType() { return "gamecash"; }
	public String getStatus() { return status; }
}
