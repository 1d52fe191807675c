/* Stand-in for the game platform's SDK, which can't be had here: the game's config that init reads. */
package com.zensatix.msdk.api;

public class AppConfig {
	private final String gameid;
	private final String partner;
	private final String refer;

	public AppConfig(String gameid, String partner, String refer) {
		this.gameid = gameid;
		this.partner = partner;
		this.refer = refer;
	}

	public String getGameid() {
		return gameid;
	}

	public String getPartner() {
		return partner;
	}

	public String getRefer() {
		return refer;
	}
}
