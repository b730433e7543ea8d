/*
 * Checks that items put in the /trash menu are gone once the menu is closed.
 */
package me.belrovia.msurvival;

import org.junit.jupiter.api.Test;

class TrashCommandTest extends ServerTest {

    @Test
    void trashDeletesItemsOnClose() throws Exception {
        start();
        run("join Steve", "Steve /trash", "Steve put 0 STONE");
        expect("Steve close", "Steve closed Trash: 0 items left");
    }
}
