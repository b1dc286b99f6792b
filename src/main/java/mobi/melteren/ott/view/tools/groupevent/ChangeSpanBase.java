/*
 * Empty common parent of the edited, invite and join span builders.
 */
package mobi.melteren.ott.view.tools.groupevent;

public class ChangeSpanBase {
}
