/*
 * JPA entity for a fornecedor belonging to a UnidadeGestora. Through @AtributoSimples,
 * @MapeamentoDireto and @AtributoChave, its fields are also tied to fixed character positions of
 * an import line. The persisted codigoUF association is paired with the transient siglaUF: the
 * line supplies the sigla at positions 22-23, and inicializaTransientes copies the sigla back from
 * a loaded codigoUF. getNamedQuery prepares a count of existing rows with the same cpfCnpj, and
 * montaIdentificadorRegistro builds text that identifies a line by that CPF/CNPJ. Setters pass old
 * and new values to the inherited changeSupport.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Fornecedor (credor) da UG (tabela TCE.FORNECEDOR). O Login grava o fornecedor padrão da folha de pagamento
 * (tipo de credor 3, UF "PE"). cpfCnpj tem 14 caracteres: o CPF vem com zeros à esquerda (posições 4 a 14).
 */
@Entity
@Table(name = "Fornecedor", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Fornecedor.naoDeveExistir", query = "select count(*) from Fornecedor obj "
    + "where obj.cpfCnpj = :cpfCnpj")})
public class Fornecedor extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert and exposed only through a getter. It is the only field
    // compared by equals and hashCode.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Fornecedor", nullable = false)
    private Integer idFornecedor;

    // Validation accepts only reference years from 2000 to 2020 inclusive.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Unlike the other month checks in these entities, this one accepts 13 as well as 1 to 12.
    @Range(min = 1, max = 13, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Positions 137 to 236 span 100 characters, exactly the column length. @NotEmpty also rejects
    // an empty string, not just null.
    @NotEmpty(message = "O nome do fornecedor é de preenchimento obrigatório.")
    @Length(max = 100, message = "O nome do fornecedor deve ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "no_Fornecedor", nullable = false, length = 100)
    @AtributoSimples(inicio = 137, fim = 236, nomeCampo = "Nome do fornecedor")
    private String nome;

    // Positions 7 to 20 span 14 characters, the column width. montaIdentificadorRegistro reads
    // this same span, and the naoDeveExistir query matches on this value.
    @NotEmpty(message = "O CPF/CNPJ do fornecedor é de preenchimento obrigatório.")
    @Length(max = 14, message = "O CPF/CNPJ do fornecedor deve ter no máximo 14 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_CpfCnpj", nullable = false, length = 14)
    @AtributoSimples(inicio = 7, fim = 20, nomeCampo = "CPF/CNPJ do fornecedor")
    private String cpfCnpj;

    // Required. It is read from the single character at position 21 and matched against
    // TipoCredor's numero as a Short.
    @NotNull(message = "O tipo do credor é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoCredor", referencedColumnName = "id_TipoCredor", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 21, fim = 21, classeAlvo = TipoCredor.class, mapeamento = "numero", typeParametroMapeamento = Short.class, nomeCampo = "Tipo do credor")
    private TipoCredor tipoCredor;

    // Optional. Positions 37 to 136 span 100 characters, matching the column length.
    @Length(max = 100, message = "O município deve ter no máximo 100 caracteres.")
    @Column(name = "de_Municipio", length = 100)
    @AtributoSimples(inicio = 37, fim = 136, nomeCampo = "Município")
    private String municipio;

    // Nullable, with no position of its own. The only UF input on the line is siglaUF.
    @JoinColumn(name = "id_CodigoUF", referencedColumnName = "id_CodigoUF", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private CodigoUF codigoUF;

    // Not persisted. Holds the two-character sigla from positions 22-23, keyed to CodigoUF.sigla,
    // and is refreshed from codigoUF by inicializaTransientes.
    @Transient
    @AtributoChave(inicio = 22, fim = 23, classeAlvo = CodigoUF.class, mapeamento = "sigla", nomeCampo = "UF do fornecedor")
    private String siglaUF;

    // Positions 24 to 26 span 3 characters, the maximum length allowed.
    @Length(max = 3, message = "O DDD deve ter no máximo 3 caracteres.")
    @Column(name = "nu_DDD", length = 3)
    @AtributoSimples(inicio = 24, fim = 26, nomeCampo = "DDD")
    private String ddd;

    // Positions 27 to 36 span 10 characters, the maximum length allowed.
    @Length(max = 10, message = "O telefone deve ter no máximo 10 caracteres.")
    @Column(name = "nu_Fone", length = 10)
    @AtributoSimples(inicio = 27, fim = 36, nomeCampo = "Telefone")
    private String fone;

    // Required, but it carries no import annotation, so it has to be set on the instance before
    // validation passes.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public Fornecedor() {
    }

    public Integer getIdFornecedor() {
        return idFornecedor;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String newValue) {
        String oldValue = this.nome;
        this.nome = newValue;
        changeSupport.firePropertyChange("nome", oldValue, newValue);
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String newValue) {
        String oldValue = this.cpfCnpj;
        this.cpfCnpj = newValue;
        changeSupport.firePropertyChange("cpfCnpj", oldValue, newValue);
    }

    public TipoCredor getTipoCredor() {
        return tipoCredor;
    }

    public void setTipoCredor(TipoCredor newValue) {
        TipoCredor oldValue = this.tipoCredor;
        this.tipoCredor = newValue;
        changeSupport.firePropertyChange("tipoCredor", oldValue, newValue);
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String newValue) {
        String oldValue = this.municipio;
        this.municipio = newValue;
        changeSupport.firePropertyChange("municipio", oldValue, newValue);
    }

    public CodigoUF getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(CodigoUF newValue) {
        CodigoUF oldValue = this.codigoUF;
        this.codigoUF = newValue;
        changeSupport.firePropertyChange("codigoUF", oldValue, newValue);
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String newValue) {
        String oldValue = this.ddd;
        this.ddd = newValue;
        changeSupport.firePropertyChange("ddd", oldValue, newValue);
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String newValue) {
        String oldValue = this.fone;
        this.fone = newValue;
        changeSupport.firePropertyChange("fone", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the id feeds the hash. The result is 0 for an unsaved instance, consistent with
        // equals.
        hash += (getIdFornecedor() != null ? getIdFornecedor().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Fornecedor)) {
            return false;
        }
        Fornecedor other = (Fornecedor) object;
        // Returns false when exactly one id is null, or when both are set and differ. Two
        // instances that both lack an id therefore compare equal.
        if ((this.getIdFornecedor() == null && other.getIdFornecedor() != null) || (this.getIdFornecedor() != null && !this.getIdFornecedor().equals(other.getIdFornecedor()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows cpfCnpj and nome separated by a dash. Either one prints as "null" when unset.
        return this.getCpfCnpj() + " - " + this.getNome();
    }

    public String getSiglaUF() {
        return siglaUF;
    }

    // When codigoUF is null, siglaUF is left as it was, so a sigla read earlier stays in place.
    public void inicializaTransientes() {
        if (codigoUF != null) {
            siglaUF = codigoUF.getSigla();
        }
    }

    // obj must be a Fornecedor, or the cast throws ClassCastException. The count matches on
    // cpfCnpj alone, across every unidade gestora and reference period. For example, any stored
    // row with the same 14 characters is counted.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Fornecedor entity = (Fornecedor) obj;
        Query q = em.createNamedQuery("Fornecedor.naoDeveExistir");
        q.setParameter("cpfCnpj", entity.getCpfCnpj());
        return q;
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(6, 20) takes 1-based positions 7 to 20, the cpfCnpj span. A row shorter
            // than 20 characters, or a null row, throws here and falls to the catch, which quotes
            // the whole line instead.
            return " Id: CPF/CNPJ do fornecedor " + row.substring(6, 20);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
