/*
 * The no-argument constructor lets ORMLite build instances; the generated key is the only field
 * that is stored.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

/*
 * GlobalOptions row: nothing reads its columns yet, so it holds its generated id only
 */
public class GlobalOptions {

	@DatabaseField(generatedId = true)
	private int Id;

	public GlobalOptions() {

	}
}
