/*
 * Overrides the after-load hook only to delegate to the base implementation, passing the rebuilt
 * block through unchanged.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.site.extensions.BasePageExtension;

public class GlobalSearchPageExtension extends BasePageExtension {

	@Override
	public boolean onAfterLoad(IBlock rebuiltBlock) {
		return super.onAfterLoad(rebuiltBlock);
	}

}
