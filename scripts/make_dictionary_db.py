#!/usr/bin/env python3
"""Builds the dictionary asset that DatabaseModule opens with createFromAsset.

usage: make_dictionary_db.py [SOURCE] [DATABASE]
       (defaults: src/main/assets-src/dictionary.txt, src/main/assets/dictionary.db)
The tables, indices and identity hash are read from DictionaryDatabase_Impl.java and user_version is
its schema version, so Room opens the file as it is. Entries (Word.neodictJson) and conjugations
(Word.conjugation) are protobuf messages of src/main/proto, encoded here with the field numbers read
from those files. The format of SOURCE is described at its top.
"""
import glob, os, re, sqlite3, sys, unicodedata

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SOURCE = sys.argv[1] if len(sys.argv) > 1 else os.path.join(BASE, 'src/main/assets-src/dictionary.txt')
TARGET = sys.argv[2] if len(sys.argv) > 2 else os.path.join(BASE, 'src/main/assets/dictionary.db')
IMPL = os.path.join(BASE, 'src/main/java/com/caltavik/caltavik/db/dictionary/DictionaryDatabase_Impl.java')
PERSONS = {'es': ['yo', 'tu', 'el', 'nosotros', 'vosotros', 'ellos', 'vos'],
           'en': ['i', 'you', 'he', 'we', 'yous', 'they']}
FREQUENCY = ['never', 'sometimes', 'always']  # stored as 1, 2, 3


def read_messages():
    """message name -> {field name: (number, type, repeated)} for every message of src/main/proto."""
    messages, open_messages = {}, []
    for path in sorted(glob.glob(os.path.join(BASE, 'src/main/proto/*.proto'))):
        for line in open(path, encoding='utf-8'):
            line = line.split('//')[0].strip()
            m = re.match(r'message (\w+) \{', line)
            f = re.match(r'(repeated )?(\w+) (\w+) = (\d+);', line)
            if m:
                open_messages.append(m.group(1))
                messages[m.group(1)] = {}
            elif f:
                messages[open_messages[-1]][f.group(3)] = (int(f.group(4)), f.group(2), bool(f.group(1)))
            elif line == '}':
                open_messages.pop()
    return messages


MESSAGES = read_messages()


def varint(n):
    out = bytearray()
    while True:
        out.append((n & 0x7f) | (0x80 if n > 0x7f else 0))
        n >>= 7
        if not n:
            return bytes(out)


def encode(message, value):
    """Protobuf wire format of a dict {field name: value} of the named message."""
    out = bytearray()
    for name, field in value.items():
        number, kind, repeated = MESSAGES[message][name]
        for item in field if repeated else [field]:
            if kind in ('int32', 'bool'):
                out += varint(number << 3) + varint(int(item))
            else:
                data = item.encode('utf-8') if kind == 'string' else encode(kind, item)
                out += varint(number << 3 | 2) + varint(len(data)) + data
    return bytes(out)


def cleaned(text):
    """Lower case without accents, as the app's stripCombiningMarks leaves a query."""
    return ''.join(c for c in unicodedata.normalize('NFD', text.lower()) if not unicodedata.combining(c))


def parse(path):
    words, suggestions, overrides, categories = [], [], [], []
    for number, raw in enumerate(open(path, encoding='utf-8'), 1):
        line = raw.strip()
        if not line or line.startswith('#'):
            continue
        key, _, rest = line.partition(' ')
        parts = [p.strip() for p in rest.split('|')]
        if key == 'word':
            lang, head = rest.split(' ', 1)
            entry = {'lang': lang, 'word': head, 'popularity': 0, 'quick': ['', '', ''], 'usage': [None, None],
                     'groups': [], 'conjugation': None, 'reflexive': None}
            words.append(entry)
        elif key == 'id':
            entry['id'] = int(rest)
        elif key == 'pop':
            entry['popularity'] = int(rest)
        elif key == 'quick':
            entry['quick'] = (parts + ['', ''])[:3]
        elif key == 'usage':
            entry['usage'] = parts[:2]
        elif key == 'pos':
            group = {'pos': {'name_en': parts[0], 'name_es': parts[1]}, 'gender': (parts + [''])[2],
                     'entry_lang': entry['lang'], 'senses': []}
            entry['groups'].append(group)
        elif key == 'sense':
            sense = {'idx': len(group['senses']) + 1, 'context_en': parts[0], 'context_es': parts[1],
                     'translations_display': []}
            group['senses'].append(sense)
        elif key == 'tr':
            translation = {'letters': chr(ord('a') + len(sense['translations_display'])), 'translation': parts[0],
                           'translations_display': {'texts': [parts[0]]}}
            if len(parts) > 1:
                translation['examples_display'] = [{'texts': parts[1:3]}]
            sense['translations_display'].append(translation)
        elif key == 'verb':
            entry['conjugation'] = {'is_regular': parts[0] == 'regular', 'gerund': parts[1], 'past_participle': parts[2]}
        elif key == 'reflexive':
            entry['reflexive'] = FREQUENCY.index(rest) + 1
        elif key == 'suggest':
            suggestions.append((parts[0], int(parts[1])))
        elif key == 'override':
            lang, query = parts[0].split(' ', 1)
            overrides.append((lang, query, parts[1], parts[2]))
        elif key == 'category':
            categories.append((parts[0], parts[1], []))
        elif key == 'phrase':
            categories[-1][2].append((parts[0], parts[1]))
        else:
            tense = re.sub('([A-Z])', r'_\1', key).lower()
            if MESSAGES['ConjugationEs'].get(tense, (0, ''))[1] != 'Paradigm' or entry['conjugation'] is None:
                sys.exit('%s:%d: unknown line: %s' % (path, number, line))
            forms = [f.strip() for f in rest.split(',')]
            entry['conjugation'][tense] = dict(zip(PERSONS[entry['lang']], forms))
    return words, suggestions, overrides, categories


def inflected_forms(conjugation):
    forms = [conjugation['gerund'], conjugation['past_participle']]
    for value in conjugation.values():
        if isinstance(value, dict):
            forms += [f.replace('|', '') for f in value.values() if f != '-']
    return list(dict.fromkeys(forms))


def build(source, target):
    words, suggestions, overrides, categories = parse(source)
    impl = open(IMPL, encoding='utf-8').read()
    create = impl[impl.index('void createAllTables'):impl.index('void dropAllTables')]
    version = int(re.search(r'new RoomOpenHelper\.Delegate\((\d+)\)', impl).group(1))
    os.makedirs(os.path.dirname(target), exist_ok=True)
    if os.path.exists(target):
        os.remove(target)
    db = sqlite3.connect(target)
    for statement in re.findall(r'_db\.execSQL\("(.*)"\);', create):
        db.execute(statement)
    ids = {}
    for w in words:
        number = w['id']
        lang = 1 if w['lang'] == 'es' else 0
        ids[(w['lang'], w['word'])] = number
        entry = {'source': 'dictionary', 'quickdef1': w['quick'][1], 'quickdef2': w['quick'][2],
                 'subhead_words': [{'subheadword': w['word'], 'pos_group': w['groups']}]}
        conjugation = w['conjugation'] and encode('ConjugationEs', w['conjugation'])
        db.execute('INSERT INTO Word (Id, dictionaryId, popularity, cleanedWord, quickPartOfSpeech, word, conjugation,'
                   ' quickDef, neodictJson, lang, isVulgar, usageEn, usageEs) VALUES (?,?,?,?,?,?,?,?,?,?,0,?,?)',
                   (number, number, w['popularity'], cleaned(w['word']), w['quick'][0], w['word'], conjugation,
                    w['quick'][1], encode('NeoEntry', entry), lang, w['usage'][0], w['usage'][1]))
        if w['conjugation']:
            for form in inflected_forms(w['conjugation']):
                if lang:
                    db.execute('INSERT INTO EsVerb (dictionaryId, conjugation, conjugationCleaned, verbInfinitivePriority)'
                               ' VALUES (?,?,?,1)', (number, form, cleaned(form)))
                else:
                    db.execute('INSERT INTO EnVerb (dictionaryId, conjugation, conjugationCleaned) VALUES (?,?,?)',
                               (number, form, cleaned(form)))
        if w['reflexive']:
            db.execute('INSERT INTO VerbInfinitive (verb, isReflexive) VALUES (?,?)', (w['word'], w['reflexive']))
    for word, popularity in [(w['word'], w['popularity']) for w in words] + suggestions:
        db.execute('INSERT OR IGNORE INTO SearchSuggestions (popularity, cleanedWord, word) VALUES (?,?,?)',
                   (popularity, cleaned(word), word))
    for lang, query, head, reason in overrides:
        db.execute('INSERT INTO Override (dictionaryId, source, reason, lang) VALUES (?,?,?,?)',
                   (ids[(lang, head)], query, reason, 1 if lang == 'es' else 0))
    for category, es_category, phrases in categories:
        category_id = db.execute('INSERT INTO PhraseCategory (category, esCategory) VALUES (?,?)',
                                 (category, es_category)).lastrowid
        db.executemany('INSERT INTO Phrase (categoryId, phrase, translation) VALUES (?,?,?)',
                       [(category_id, phrase, translation) for phrase, translation in phrases])
    db.execute('PRAGMA user_version = %d' % version)
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    build(SOURCE, TARGET)
