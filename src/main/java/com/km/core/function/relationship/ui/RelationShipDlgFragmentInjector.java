package com.km.core.function.relationship.ui;

/**
 * Injects the dependencies of a {@link RelationShipDlgFragment}.
 *
 * @see Hilt_RelationShipDlgFragment
 */
public interface RelationShipDlgFragmentInjector {
  /**
   * Called at most once per fragment, from Hilt_RelationShipDlgFragment.inject().
   */
  void injectRelationShipDlgFragment(RelationShipDlgFragment relationShipDlgFragment);
}
