package librarys.http.request;

/**
 * The servers of a game, which RequestImpl.gameInfos asks for; no request of this type is made, so it has no
 * parameters.
 */
public class GameInfosRequest extends BaseRequest {
}
