/*
 * Click callback: selType for an unselected item, unSelType for a selected one.
 */
package melvelor.teacher.observation.adapter

interface ObsDaySelTypeListener<D> {
    public fun selType(d : D)
    public fun unSelType(d : D)
}
