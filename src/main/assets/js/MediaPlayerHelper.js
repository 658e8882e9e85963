var MediaPlayerHelper = { version: 0 };
