// Stub server, a replacement for the Parse server and the research bridge, on 127.0.0.1 only: the real
// parse-server on PostgreSQL (files on disk, auth type "hiresearch" checked against the sessions the
// research cloud stand-in registers) and the bridge routes the app calls, answering from this process's state.
const fs = require('fs');
const path = require('path');

const env = process.env;
const port = Number(env.STUB_PORT || 1337);
const dataDir = path.resolve(env.STUB_DATA_DIR || '/tmp/stub-server');
fs.mkdirSync(dataDir, { recursive: true });
process.chdir(dataDir); // before parse-server loads: its logs go to ./logs and the files adapter's files to ./files

const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const sessions = new Map(); // session token -> {healthCode, expireAt}
const state = { status: 0, notice: { status: 0, content: '', url: '' }, tokens: {} }; // tokens: healthCode -> push token
const liveSession = token => {
  const s = sessions.get(token);
  return s && s.expireAt > Date.now() ? s : null;
};

const parse = new ParseServer({
  databaseURI: env.DATABASE_URI || 'postgres://respiratory:respiratory@127.0.0.1:5432/respiratory',
  appId: env.PARSE_APP_ID || 'respiratory',
  clientKey: env.PARSE_CLIENT_KEY || 'respiratory-client',
  masterKey: env.PARSE_MASTER_KEY || 'respiratory-master',
  serverURL: `http://127.0.0.1:${port}/parse`,
  filesAdapter: new FSFilesAdapter(),
  allowClientClassCreation: true,
  auth: {
    hiresearch: {
      validateAuthData(authData) {
        const s = liveSession(authData && authData.bridgeSession);
        if (!s || s.healthCode !== authData.id) {
          throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'hiresearch session is not valid for this account'); // global Parse, set by parse-server
        }
      },
    },
  },
});

const bridge = express.Router();
bridge.use(express.json());

// The research cloud stand-in registers each session it issues, and ends it.
bridge.post('/standin/session', (req, res) => {
  const { healthCode, sessionToken, expireAt } = req.body || {};
  if (!healthCode || !sessionToken || !(expireAt > 0)) {
    return res.status(400).json({ success: false, message: 'healthCode, sessionToken and expireAt are required' });
  }
  sessions.set(sessionToken, { healthCode, expireAt });
  res.json({ success: true });
});
bridge.delete('/standin/session/:token', (req, res) => res.json({ success: sessions.delete(req.params.token) }));

// A run sets the app status, the notice and the saved push tokens (healthCode -> token), and reads them back.
bridge.get('/standin/state', (req, res) => res.json(state));
bridge.post('/standin/state', (req, res) => {
  const { status, notice, tokens } = req.body || {};
  if (status !== undefined) state.status = Number(status);
  if (notice !== undefined) Object.assign(state.notice, notice);
  if (tokens !== undefined) state.tokens = tokens;
  res.json(state);
});

// The app's routes: each needs a live Bridge-Session.
const app = '/authservice/v1/app';
bridge.use(app, (req, res, next) => {
  req.session = liveSession(req.get('Bridge-Session'));
  if (req.session) return next();
  res.json({ success: false, code: '401', message: 'session invalid', status: 0 });
});
bridge.get(`${app}/status`, (req, res) => res.json({ success: true, code: '0', message: 'ok', status: state.status }));
bridge.get(`${app}/notice`, (req, res) => res.json({ success: true, message: 'ok', ...state.notice }));
// type 2 makes the token the account's current phone; type 1 asks whether it still is.
bridge.post(`${app}/token`, (req, res) => {
  const { token, type } = req.body || {};
  const account = req.session.healthCode;
  if (!token || (type !== 1 && type !== 2)) {
    return res.json({ success: false, code: '400', message: 'token and type 1 or 2 are required' });
  }
  if (type === 2) state.tokens[account] = token;
  if (state.tokens[account] && state.tokens[account] !== token) {
    return res.json({ success: false, code: '403', message: 'logged in elsewhere' });
  }
  res.json({ success: true, code: '0', message: 'ok' });
});

parse.start().then(() => {
  const server = express();
  server.use('/parse', parse.app);
  server.use('/bridge', bridge);
  server.listen(port, '127.0.0.1', () => console.log(`stub server on http://127.0.0.1:${port}`));
}, e => {
  console.error('parse-server did not start:', e);
  process.exit(1);
});
