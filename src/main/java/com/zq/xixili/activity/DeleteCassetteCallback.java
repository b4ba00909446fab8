/*
 * Reuses the add-reply handling unchanged, because either successful reply just flips the row's
 * full mark.
 */
package com.zq.xixili.activity;

/**
 * Reply to unmarking a full day (lySetDeckFullAction delete): flips that row's check, as for marking.
 */
class DeleteCassetteCallback extends AddCassetteCallback {

	DeleteCassetteCallback(CassetteActivity cassetteactivity, int position) {
		super(cassetteactivity, position);
	}
}
