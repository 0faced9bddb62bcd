/* Stand-in for AndEngine's IMenuItem (stubs/): an entity of a menu, known by its id. */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
	public int getID();

	public void onSelected();

	public void onUnselected();
}
