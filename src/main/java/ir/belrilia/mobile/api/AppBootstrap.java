package ir.belrilia.mobile.api;

import org.cyrenia.core.common.bootstrap.BaseBootstrap;

/**
 * @see BaseBootstrap
 */
public final class AppBootstrap extends BaseBootstrap {

}
