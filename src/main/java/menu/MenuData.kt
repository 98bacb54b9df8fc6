/*
 * Lets code in menu refer to the app's menu data type.
 */
package menu

typealias MenuData = app.menu.model.MenuData
