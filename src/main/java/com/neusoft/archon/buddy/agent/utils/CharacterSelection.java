package com.neusoft.archon.buddy.agent.utils;

/**
 * 角色选择: the character whose theme colours the pages use, 0 = default (green), 1 = hero,
 * 2 = sword, 3 = ghost. The callers let the "CHARACTER" choice in prefs "ARCHON" override it.
 */
public class CharacterSelection {

	private int char_id = 0;

	public int getChar_id() {
		return char_id;
	}
}
