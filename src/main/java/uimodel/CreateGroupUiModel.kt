/*
 * Exposes grouporderingui's CreateGroupUiModel in this package under the same name.
 */
package uimodel

typealias CreateGroupUiModel = grouporderingui.CreateGroupUiModel
