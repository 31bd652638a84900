/*
 * Gives the base codec the CardRule type and a table of one-byte codes, 0x00 and 0x01.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.cardreader.CardRule;

public class CardRuleCodec extends Codec {

	public CardRuleCodec() {
		super(CardRule.class, new byte[][] { { (byte) 0x00 },
				{ (byte) 0x01 }
				});
	}

}
