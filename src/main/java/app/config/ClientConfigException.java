/*
 * Final ClientException subtype that adds no members of its own.
 */
package app.config;

import darabonba.core.exception.ClientException;

public final class ClientConfigException extends ClientException {
}
